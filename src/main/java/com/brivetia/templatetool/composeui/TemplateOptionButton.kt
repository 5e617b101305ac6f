/*
 * Builds a row of option buttons for a template (music, aspect ratio, output count), each added
 * only when the config enables it, and opens a choice dialog for whichever button was tapped. Each
 * button's click sets a remembered open flag, and the matching dialog clears that flag on dismiss
 * or selection. A selection is reported through optionUpdate with only the changed value filled in
 * and the other two arguments null.
 */
package com.brivetia.templatetool.composeui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.brivetia.model.template.TemplateConfig
import com.brivetia.templatetool.DrawableIds
import com.brivetia.templatetool.StringIds

@Composable
fun OptionButtonContent(
    config: TemplateConfig?,
    mHasAudio : Boolean?,
    aspect_ratio : String?,
    mOutputNumber : Int?,
    optionUpdate: (Boolean?, String?, Int?) -> Unit
) {
    // With no config nothing is drawn and no state is remembered.
    if (config == null) return
    val visibleButtons = mutableListOf<OptionButtonItem>()

    val musicOnText = stringResource(StringIds.with_music)
    val musicOffText = stringResource(StringIds.without_music)
    // Remember has no keys, so the starting value (argument, then template default, then true) is
    // read only on first composition; later changes to mHasAudio are ignored.
    var musicOn by remember { mutableStateOf(mHasAudio ?: config?.defaultSettings?.hasAudio ?: true) }
    var musicMenuOpen by remember { mutableStateOf(false) }
    // The music button appears only when the template's default has audio; musicOn chooses just
    // its label.
    if (config?.defaultSettings?.hasAudio == true) {
        visibleButtons.add(
            OptionButtonItem(
                iconRes = DrawableIds.ivsvg_with_music,
                textRes = if (musicOn) StringIds.music_on else StringIds.music_off,
                onClick = { musicMenuOpen = true }
            )
        )
    }


    // The ratio button is shown only when the template has a default aspect ratio;
    // a ratio missing from the map falls back to 16:9.
    val defaultAspect = config?.defaultSettings?.aspectRatio ?: ""
    val hasDefaultAspect = defaultAspect.isNotEmpty()

    val ratioMap = mapOf(
        "16:9" to Pair(DrawableIds.icsvg_ratio_16_9, StringIds.ratio_16_9),
        "9:16" to Pair(DrawableIds.icsvg_ratio_9_16, StringIds.ratio_9_16),
        "1:1" to Pair(DrawableIds.icsvg_ratio_1_1, StringIds.ratio_1_1)
    )
    // Unlike the music and count state, this is recomputed from the argument on every composition,
    // so the shown ratio changes only once the caller passes a new aspect_ratio back in.
    val selectedRatio = aspect_ratio ?: config?.defaultSettings?.aspectRatio
    var ratioMenuOpen by remember { mutableStateOf(false) }
    val supportedSettings = config?.supportedSettings
    val hasOutputNumberCapability = supportedSettings?.multipleOutputs == true
    val one = stringResource(StringIds.output_numb_1)
    val two = stringResource(StringIds.output_numb_2)
    val three = stringResource(StringIds.output_numb_3)
    val four = stringResource(StringIds.output_numb_4)
    // Kept from first composition like musicOn; any value outside 2 to 4 is shown as one output.
    val mOutputNumberIndex = remember { mutableStateOf(mOutputNumber ?: 1) }
    var amountMenuOpen by remember { mutableStateOf(false) }

    if (hasDefaultAspect) {
        val ratio = selectedRatio?.let { ratioMap[it] } ?: ratioMap["16:9"]!!
        visibleButtons.add(
            OptionButtonItem(
                iconRes = ratio.first,
                textRes = ratio.second,
                onClick = { ratioMenuOpen = true }
            )
        )
    }

    if (hasOutputNumberCapability) {
        val numIcon = DrawableIds.ic_output_numb
        val numText = when (mOutputNumberIndex.value) {
            2 -> StringIds.output_numb_2
            3 -> StringIds.output_numb_3
            4 -> StringIds.output_numb_4
            else -> StringIds.output_numb_1
        }
        visibleButtons.add(
            OptionButtonItem(
                iconRes = numIcon,
                textRes = numText,
                onClick = { amountMenuOpen = true }
            )
        )
    }

    // Buttons appear in the order music, ratio, output count, skipping any that were not added.
    OptionButton(
        buttons = visibleButtons,
    )

    // Output amount menu
    if (amountMenuOpen) {
        OptionsDialog(
            titleRes = StringIds.amount_choose_title,
            items = arrayOf(one, two, three, four).toList(),
            selected = when (mOutputNumberIndex.value) {
                2 -> two
                3 -> three
                4 -> four
                else -> one
            },
            onDismiss = { amountMenuOpen = false },
            onSelect = { item ->
                val index = when (item) {
                    // The chosen string is mapped back to a count by comparing display text, so
                    // picking the third string reports 3 as the third argument.
                    one -> 1
                    two -> 2
                    three -> 3
                    four -> 4
                    else -> 1
                }
                mOutputNumberIndex.value = index
                optionUpdate(null, null, mOutputNumberIndex.value)
                amountMenuOpen = false
            },
            itemContent = @Composable { item ->
                // Every amount except the first one carries the corner mark.
                OutputNumberItem(
                    title = item,
                    showCornerMark = item != one
                )
            }
        )
    }
    // Music menu
    if (musicMenuOpen) {
        // Any item other than the music-on text counts as turning music off.
        OptionsDialog(
            titleRes = StringIds.music_choose_title,
            items = listOf(musicOnText, musicOffText),
            selected = if (musicOn) musicOnText else musicOffText,
            onDismiss = { musicMenuOpen = false },
            onSelect = { item ->
                val newHasMusic = item == musicOnText
                musicOn = newHasMusic
                optionUpdate(musicOn,null,null)
                musicMenuOpen = false
            }
        )
    }

    // Ratio menu (dynamic by config.ratios)
    if (ratioMenuOpen) {
        // Only keys present in both config.ratios and ratioMap are offered, in config order; for
        // example ["1:1", "4:3", "16:9"] yields two items, since "4:3" has no entry.
        val allowedKeys = config?.ratios.orEmpty()
        val keyToDisplay = allowedKeys
            .mapNotNull { key ->
                ratioMap[key]?.second?.let { resId -> stringResource(resId) }?.let { display -> key to display }
            }
            .toMap()
        val listItems = keyToDisplay.values.toList()
        // If the current ratio is not among the offered keys, no item is marked selected.
        val selectedDisplay = selectedRatio?.let { keyToDisplay[it] }
        if (listItems.isNotEmpty()) {
            OptionsDialog(
                titleRes = StringIds.ratio_choose_title,
                items = listItems,
                selected = selectedDisplay,
                onDismiss = { ratioMenuOpen = false },
                onSelect = { item ->
                    keyToDisplay.entries.firstOrNull { it.value == item }?.let { entry ->
                        optionUpdate(null, entry.key,null)
                    }
                    ratioMenuOpen = false
                }
            )
        }
    }

}
