/*
 * Result of the add, update and delete repair calls: HttpStateModel's state plus a message typed
 * as Object, so any JSON value fits.
 */
package com.telvotia.fippedclassroom.repair.model;

import com.telvotia.fippedclassroom.model.HttpStateModel;

/**状态码
 */
public class HttpStateBugModels extends HttpStateModel {
    public Object message;

    @Override
    public String toString() {
        return "HttpStateBugModels{" +
                "message=" + message +
                '}';
    }
}
