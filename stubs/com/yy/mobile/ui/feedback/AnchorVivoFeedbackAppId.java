// Replacement for the host's feedback library: one flavour's feedback app id.
package com.yy.mobile.ui.feedback;

public class AnchorVivoFeedbackAppId implements SpdtFeedbackAppId {
}
