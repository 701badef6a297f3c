// Stand-in for the MoMo game SDK logo place.
package com.immomo.gamesdk.util;

public enum MDKLogoPlaceType {
    MDKLogoPlaceLeftLower
}
