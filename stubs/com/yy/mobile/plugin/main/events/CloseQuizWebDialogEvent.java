// Replacement for the host's bus events: a page asks to close the quiz web dialog.
package com.yy.mobile.plugin.main.events;

public class CloseQuizWebDialogEvent {
}
