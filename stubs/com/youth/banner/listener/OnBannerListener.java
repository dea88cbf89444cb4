// Stand-in for youth Banner 1.4 (not served on Maven Central): click on a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: index into the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
