// Stand-in for the host's live plug-in core: shows its debug channel view on the stage.
package com.yymobile.core.mobilelive;

public interface ILivePluginCore {
    void addToStage();
}
