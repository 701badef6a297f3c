// Stand-in for the Jinli (gionee) game SDK float box position.
package com.gionee.gsp;

public enum GnEFloatingBoxPositionModel {
    RIGHT_TOP
}
