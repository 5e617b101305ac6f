// Stands in for MagicIndicator's navigator contract (hackware1993, not served).
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToIndicator();

    void onDetachFromIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
