/*
 * Holds one template's configuration as decoded from JSON through kotlinx.serialization, and lets
 * Android pass it between components as a Parcelable. writeToParcel and Creator.createFromParcel
 * form a matched pair: each nullable nested value is preceded by an int presence flag, each list
 * by a flag and then its size, and enums travel as their name strings, so both methods must keep
 * the same field order. The computed properties read from the first creation named "portrait" or
 * from the settings objects and fill gaps with empty or default values.
 */
package com.brivetia.model.template

import android.os.Parcel
import android.os.Parcelable
import com.brivetia.model.Creation
import com.brivetia.model.TaskType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

/**
 * The SerialName annotations map snake_case JSON keys onto these properties; fields with a null
 * default may be absent from the JSON, while the rest must be present.
 */
@Serializable
data class TemplateConfig(
    val id: String,
    val scene: String,
    val description: String,
    val prompt: String,
    val creation: Creation?,
    val examples: List<Example>?,
    @SerialName("created_at") val createdAt: String?,
    @SerialName("scene_name") val sceneName: String,
    @SerialName("task_type") val taskType: TaskType,
    @SerialName("creation_resolution") val creationResolution: String,
    @SerialName("default_settings") val defaultSettings: DefaultSettings?,
    val tag: String,
    @SerialName("visible_styles") val visibleStyles: VisibleStyles? = null,
    @SerialName("step_settings") val stepSettings: List<StepSetting>?,
    @SerialName("supported_settings") val supportedSettings: SupportedSettings? = null,
    @SerialName("crop_type") val cropType: CropTypeEnum? = null,
    @SerialName("preset_settings") val preSetSettings: PreSetSettings? = null,
    @SerialName("creations") val creations: List<NewCreation>? = null,
    @SerialName("instructions") val instructions: Instructions? = null,
    @SerialName("react_info") val reactInfo: ReactInfo? = null,
    @SerialName("type") val type: TemplateTypesEnum? = null,
): Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, the form the Android Parcelable lookup
         * expects.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateConfig> = Creator()
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reading out of order would
     * misalign every later value in the parcel.
     */
    class Creator : Parcelable.Creator<TemplateConfig> {
        override fun createFromParcel(parcel: Parcel): TemplateConfig {
            // Non-null strings are asserted with !!, so a parcel holding null here throws
            // NullPointerException.
            val id = parcel.readString()!!
            val scene = parcel.readString()!!
            val description = parcel.readString()!!
            val prompt = parcel.readString()!!
            // A flag of 0 means the writer stored null and nothing else follows for this field;
            // any other value means the nested object's data comes next.
            val creation = if (parcel.readInt() != 0) {
                Creation.CREATOR.createFromParcel(parcel)
            } else null
            val examples = if (parcel.readInt() != 0) {
                // The list size is stored after the presence flag, so an empty list (flag 1, size
                // 0) comes back as an empty list, not null.
                val size = parcel.readInt()
                ArrayList<Example>(size).apply {
                    repeat(size) {
                        add(parcelableCreator<Example>().createFromParcel(parcel))
                    }
                }
            } else null
            // createdAt has no presence flag because writeString already records null, and
            // readString returns it as null.
            val createdAt = parcel.readString()
            val sceneName = parcel.readString()!!
            // taskType is non-null, so it is written and read with no flag.
            val taskType = TaskType.CREATOR.createFromParcel(parcel)
            val creationResolution = parcel.readString()!!
            val defaultSettings = if (parcel.readInt() != 0) {
                parcelableCreator<DefaultSettings>().createFromParcel(parcel)
            } else null
            val tag: String = parcel.readString()!!
            val visibleStyles = if (parcel.readInt() != 0) {
                VisibleStyles.CREATOR.createFromParcel(parcel)
            } else null
            val stepSettings = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                ArrayList<StepSetting>(size).apply {
                    repeat(size) {
                        add(StepSetting.CREATOR.createFromParcel(parcel))
                    }
                }
            } else null
            val supportedSettings = if (parcel.readInt() != 0) {
                parcelableCreator<SupportedSettings>().createFromParcel(parcel)
            } else null
            val cropType = if (parcel.readInt() != 0) {
                // valueOf throws IllegalArgumentException if the stored name matches no
                // CropTypeEnum constant.
                CropTypeEnum.valueOf(parcel.readString()!!)
            } else null
            val preSetSettings = if (parcel.readInt() != 0) {
                PreSetSettings.CREATOR.createFromParcel(parcel)
            } else null
            val creations = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                ArrayList<NewCreation>(size).apply {
                    repeat(size) {
                        add(NewCreation.CREATOR.createFromParcel(parcel))
                    }
                }
            } else null
            val instructions = if (parcel.readInt() != 0) {
                Instructions.CREATOR.createFromParcel(parcel)
            } else null
            val reactInfo = if (parcel.readInt() != 0) {
                ReactInfo.CREATOR.createFromParcel(parcel)
            } else null
            val type = if (parcel.readInt() != 0) {
                TemplateTypesEnum.valueOf(parcel.readString()!!)
            } else null
            return TemplateConfig(
                id,
                scene,
                description,
                prompt,
                creation,
                examples,
                createdAt,
                sceneName,
                taskType,
                creationResolution,
                defaultSettings,
                tag,
                visibleStyles,
                stepSettings,
                supportedSettings,
                cropType,
                preSetSettings,
                creations,
                instructions,
                reactInfo,
                type,
            )
        }

        /**
         * Supplies arrays of the requested size filled with nulls, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<TemplateConfig?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 输出视频URL
     */
    val videoUrl: String
        get() {
            // Returns an empty string, not null, when there are no creations, no "portrait" entry,
            // or no resource URI.
            return creations?.firstOrNull { it.name == "portrait" }?.resource?.uri ?: ""
        }

    /**
     * 输出视频封面
     */
    val videoCoverUrl: String?
        get() {
            return creations?.firstOrNull { it.name == "portrait" }?.resource?.coverUri
        }

    /**
     * 封面gif地址
     */
    val coverGifUrl: String?
        get() {
            // Looks up the "low" key in the portrait resource's uris map and returns null if any
            // link is missing.
            return creations?.firstOrNull { it.name == "portrait" }?.resource?.uris?.get("low")
        }

    /**
     * 封面颜色
     */
    val coverColor: String?
        get() {
            return creations?.firstOrNull { it.name == "portrait" }?.image?.color
        }

    /**
     * 视频比例
     */
    val videoRatio: String?
        get() {
            return creations?.firstOrNull { it.name == "portrait" }?.resource?.size?.ratio
        }

    /**
     * 参考图页面可见性
     */
    val visibleStyle: VisibleStyle
        get() {
            // Falls back to VisibleStyle.UNSPECIFIED when visibleStyles or its app value is
            // absent.
            return this.visibleStyles?.app ?: VisibleStyle.UNSPECIFIED
        }

    /**
     * Returns the same list as supportedSettings.cropRatios, with no copy or filtering.
     */
    val corpRatios: List<String>?
        get() {
            return supportedSettings?.cropRatios
        }

    /**
     * 裁剪图片
     * 裁剪情况，FORCE-强制使用尺寸
     */
    val forceCropRatio: String?
        get() {
            // Only FORCE yields a value: with cropType FORCE and cropRatios ["1:1", "4:3"] the
            // result is "1:1", while any other type, or a null type, gives null.
            return when (cropType) {
                CropTypeEnum.FORCE -> {
                    supportedSettings?.cropRatios?.firstOrNull()
                }
                else -> null
            }
        }

    /**
     * Returns supportedSettings.aspectRatios directly, or null when supportedSettings is absent.
     */
    val ratios: List<String>?
        get() {
            return supportedSettings?.aspectRatios
        }

    /**
     * 示例图片
     */
    val sampleImages: List<String>
        get() {
            // orEmpty turns a missing portrait image or uris list into an empty list, and
            // toMutableList hands the caller a fresh list, so changing it does not alter this
            // object's data.
            return creations?.firstOrNull { it.name == "portrait" }
                ?.image
                ?.uris.orEmpty()
                .toMutableList()
        }

    /**
     * 使用次数
     */
    val useCount: Int
        get() {
            // Reports 0 when reactInfo is absent.
            return reactInfo?.useCount ?: 0
        }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added, removed or reordered here must change in the same position in
     * Creator.createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id)
            writeString(scene)
            writeString(description)
            writeString(prompt)
            // Writes 0 for null or 1 before the nested object, matching the readInt check in the
            // reader.
            if (creation == null) {
                writeInt(0)
            } else {
                writeInt(1)
                creation.writeToParcel(dest, flags)
            }
            if (examples == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The size goes after the flag and before the elements so the reader knows how
                // many elements to read.
                writeInt(examples.size)
                for (element in examples) {
                    element.writeToParcel(dest, flags)
                }
            }
            // createdAt is nullable but written with plain writeString, which records null
            // directly.
            writeString(createdAt)
            writeString(sceneName)
            taskType.writeToParcel(dest, flags)
            writeString(creationResolution)
            if (defaultSettings == null) {
                writeInt(0)
            } else {
                writeInt(1)
                defaultSettings.writeToParcel(dest, flags)
            }
            writeString(tag)
            if (visibleStyles == null) {
                writeInt(0)
            } else {
                writeInt(1)
                visibleStyles.writeToParcel(dest, flags)
            }
            if (stepSettings == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(stepSettings.size)
                for (element in stepSettings) {
                    element.writeToParcel(dest, flags)
                }
            }
            if (supportedSettings == null) {
                writeInt(0)
            } else {
                writeInt(1)
                supportedSettings.writeToParcel(dest, flags)
            }
            if (cropType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Only the constant's name is written; renaming an enum constant breaks reading
                // parcels written under the old name.
                writeString(cropType.name)
            }
            if (preSetSettings == null) {
                writeInt(0)
            } else {
                writeInt(1)
                preSetSettings.writeToParcel(dest, flags)
            }
            if (creations == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(creations.size)
                for (element in creations) {
                    element.writeToParcel(dest, flags)
                }
            }
            if (instructions == null) {
                writeInt(0)
            } else {
                writeInt(1)
                instructions.writeToParcel(dest, flags)
            }
            if (reactInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                reactInfo.writeToParcel(dest, flags)
            }
            if (type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(type.name)
            }
        }
    }
}
