// Stand-in for the MoMo game SDK game server provider.
package com.immomo.gamesdk.api;

public interface GameServer {
    String gameServer();
}
