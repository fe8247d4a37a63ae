// Stand-in for the QQ SDK's UserInfo: the app only declares a field of this type, so it has no members.
package com.tencent.connect;

public class UserInfo {
}
