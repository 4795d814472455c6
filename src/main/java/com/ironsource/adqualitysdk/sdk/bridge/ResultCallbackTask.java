/*
 * Main-thread task that passes the non-null Response to the request's onSuccess. Any exception
 * from onSuccess leaves execute, which is declared to throw.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ResultCallbackTask extends Task {
    private EventConfig request;
    private Response response;

    ResultCallbackTask(EventConfig request, Response response) {
        this.request = request;
        this.response = response;
    }

    @Override
    public final void execute() throws Exception {
        request.onSuccess(response);
    }
}
