/*
 * Callback that fills a dialog's views through its ViewHolder; serializable.
 */
package com.mirevio.commonlib.utils.dialog;

import java.io.Serializable;

public interface ViewConvertListener extends Serializable {
    long serialVersionUID = System.currentTimeMillis();

    void convertView(ViewHolder holder, CommonDialog dialog);
}
