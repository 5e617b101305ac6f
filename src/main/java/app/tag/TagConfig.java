/*
 * Immutable value object that groups the size, spacing and color settings used when drawing a tag.
 * All twelve settings are fixed in the constructor, exposed through public final fields, and most
 * are also exposed through getters. equals and hashCode cover all twelve fields, so two configs
 * built from the same numbers are interchangeable as map keys or cache keys.
 */
package app.tag;

public final class TagConfig {
    public final int tagHeight;
    public final int horizontalPadding;
    /**
     * Both float fields are compared with Float.compare in equals rather than with ==.
     */
    public final float cornerRadius;
    public final float borderWidth;
    public final int leftMargin;
    public final int rightMargin;
    public final int topMargin;
    public final int bottomMargin;
    public final int backgroundColor;
    public final int borderColor;
    public final int textColor;
    public final int iconColor;

    /**
     * Stores every argument exactly as given, with no range checks, so zero or negative sizes pass
     * through to whatever draws with them.
     */
    public TagConfig(int tagHeight, int horizontalPadding, float cornerRadius, float borderWidth, int leftMargin, int rightMargin, int topMargin, int bottomMargin, int backgroundColor, int borderColor, int textColor, int iconColor) {
        this.tagHeight = tagHeight;
        this.horizontalPadding = horizontalPadding;
        this.cornerRadius = cornerRadius;
        this.borderWidth = borderWidth;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.textColor = textColor;
        this.iconColor = iconColor;
    }

    public final int getTagHeight() {
        return this.tagHeight;
    }

    public final int getHorizontalPadding() {
        return this.horizontalPadding;
    }

    public final float getCornerRadius() {
        return this.cornerRadius;
    }

    public final float getBorderWidth() {
        return this.borderWidth;
    }

    public final int getLeftMargin() {
        return this.leftMargin;
    }

    public final int getRightMargin() {
        return this.rightMargin;
    }

    public final int getTopMargin() {
        return this.topMargin;
    }

    public final int getBottomMargin() {
        return this.bottomMargin;
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final int getBorderColor() {
        return this.borderColor;
    }

    public final int getTextColor() {
        return this.textColor;
    }

    @Override
    public boolean equals(Object other) {
        // An identity match returns early, before any field is compared.
        if (this == other) {
            return true;
        } else if (!(other instanceof TagConfig)) {
            return false;
        } else {
            TagConfig that = (TagConfig)other;
            if (this.tagHeight != that.tagHeight) {
                return false;
            } else if (this.horizontalPadding != that.horizontalPadding) {
                return false;
            } else if (Float.compare(this.cornerRadius, that.cornerRadius) != 0) {
                return false;
            } else if (Float.compare(this.borderWidth, that.borderWidth) != 0) {
                return false;
            } else if (this.leftMargin != that.leftMargin) {
                return false;
            } else if (this.rightMargin != that.rightMargin) {
                return false;
            } else if (this.topMargin != that.topMargin) {
                return false;
            } else if (this.bottomMargin != that.bottomMargin) {
                return false;
            } else if (this.backgroundColor != that.backgroundColor) {
                return false;
            } else if (this.borderColor != that.borderColor) {
                return false;
            } else if (this.textColor != that.textColor) {
                return false;
            } else {
                // The last field is compared directly, so equals is true only when all twelve
                // fields match.
                return this.iconColor == that.iconColor;
            }
        }
    }

    /**
     * Folds the fields in declaration order, multiplying by 31 before each addition and letting
     * int overflow wrap; each line after the first folds two fields. For example, if every field
     * is zero except textColor = 2, the result is 2 * 31 = 62, because only iconColor is folded
     * after it.
     */
    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.tagHeight);
        result = (result * 31 + Integer.hashCode(this.horizontalPadding)) * 31 + Float.hashCode(this.cornerRadius);
        result = (result * 31 + Float.hashCode(this.borderWidth)) * 31 + Integer.hashCode(this.leftMargin);
        result = (result * 31 + Integer.hashCode(this.rightMargin)) * 31 + Integer.hashCode(this.topMargin);
        result = (result * 31 + Integer.hashCode(this.bottomMargin)) * 31 + Integer.hashCode(this.backgroundColor);
        result = (result * 31 + Integer.hashCode(this.borderColor)) * 31 + Integer.hashCode(this.textColor);
        return result * 31 + Integer.hashCode(this.iconColor);
    }

    @Override
    public String toString() {
        // The label printed here is TagConfigPx, not the class name, so log searches should look
        // for that text.
        return "TagConfigPx(tagHeight=" + this.tagHeight + ", horizontalPadding=" + this.horizontalPadding + ", cornerRadius=" + this.cornerRadius + ", borderWidth=" + this.borderWidth + ", leftMargin=" + this.leftMargin + ", rightMargin=" + this.rightMargin + ", " + "topMargin=" + this.topMargin + ", bottomMargin=" + this.bottomMargin + ", backgroundColor=" + this.backgroundColor + ", borderColor=" + this.borderColor + ", textColor=" + this.textColor + ", iconColor=" + this.iconColor + ")";
    }
}
