package com.pay.hrsdk.ui;

/**
 * The type of PayByBindCardActivity's field helper, which nothing sets: that screen builds its
 * dialogs itself.
 */
class DialogHelper {
}
