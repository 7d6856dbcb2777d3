// Stand-in for the host's answer-card (quiz) core: reports of pages shared.
package com.yymobile.core.pullperson;

public interface IAnswerCardMainCore {
    void requestShareSuccessReport(String shareUrl);
}
