// Stand-in for the QQ SDK's Tencent entry point: the app only declares a field of this type (QQ
// sign-in goes through the Umeng stand-in UMShareAPI), so it has no members.
package com.tencent.tauth;

public class Tencent {
}
