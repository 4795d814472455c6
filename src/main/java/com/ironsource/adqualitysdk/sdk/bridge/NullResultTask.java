package com.ironsource.adqualitysdk.sdk.bridge;

// Tells the caller of a load that it brought no result.
final class NullResultTask extends Task {
    private final Response response;
    private final EventConfig request;

    NullResultTask(Response response, EventConfig request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public final void execute() {
        request.onFailure(response, "no result");
    }
}
