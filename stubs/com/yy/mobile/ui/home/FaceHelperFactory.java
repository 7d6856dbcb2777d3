// Replacement for the host's face (avatar) helpers: the kinds of face image.
package com.yy.mobile.ui.home;

public class FaceHelperFactory {
    public enum FaceType {
        FriendFace
    }
}
