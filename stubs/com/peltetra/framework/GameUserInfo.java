// Stand-in for the host framework's game user info.
package com.peltetra.framework;

public class GameUserInfo {
}
