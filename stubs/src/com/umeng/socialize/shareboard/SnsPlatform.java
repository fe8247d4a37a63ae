// Stand-in for the Umeng share SDK's SnsPlatform: a platform entry of the share board (the app
// only receives it in ShareBoardlistener.onclick).
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
