// Replacement for the host's feedback library: the feedback app id of a flavour (its members are the host's).
package com.yy.mobile.ui.feedback;

public interface SpdtFeedbackAppId {
}
