// Stand-in for the MoMo game SDK trade type.
package com.immomo.gamesdk.trade;

public enum MDKTradeType {
    COMMTRADE
}
