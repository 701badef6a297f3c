// Stand-in for the SongShu (YinHu) channel SDK pay result.
package com.songshu.sdk;

public class YHPayResult {
    private final String productId;

    public YHPayResult(String productId) {
        this.productId = productId;
    }

    public String getProductID() {
        return productId;
    }
}
