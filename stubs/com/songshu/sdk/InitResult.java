// Stand-in for the SongShu (YinHu) channel SDK init result.
package com.songshu.sdk;

public class InitResult {
}
