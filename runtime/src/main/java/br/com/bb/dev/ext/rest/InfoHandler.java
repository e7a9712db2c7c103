/*
 * Answers GET requests with a JSON object holding the application name and version from
 * configuration, and rejects any other method with an empty 405. It uses the same request-context
 * handling as ErrorsHandler: a context is activated only if none is active, and that one is
 * terminated afterwards.
 */
package br.com.bb.dev.ext.rest;

import io.netty.handler.codec.http.HttpResponseStatus;
import io.quarkus.arc.Arc;
import io.quarkus.arc.ManagedContext;
import io.vertx.core.Handler;
import io.vertx.core.http.HttpMethod;
import io.vertx.core.http.HttpServerResponse;
import io.vertx.core.json.Json;
import io.vertx.ext.web.RoutingContext;

import java.util.HashMap;

import org.eclipse.microprofile.config.ConfigProvider;

public class InfoHandler implements Handler<RoutingContext> {

    @Override
    public void handle(RoutingContext ctx) {
        if (!HttpMethod.GET.equals(ctx.request().method())) {
            final HttpServerResponse resp = ctx.response();
            resp.setStatusCode(HttpResponseStatus.METHOD_NOT_ALLOWED.code());
            resp.end();
            return;
        }
        final ManagedContext requestContext = Arc.container().requestContext();
        if (requestContext.isActive()) {
            doHandle(ctx);
        } else {
            requestContext.activate();
            try {
                doHandle(ctx);
            } finally {
                requestContext.terminate();
            }
        }

    }

    private void doHandle(final RoutingContext ctx) {

        final HashMap<String, String> info = new HashMap<>();
        // getValue, unlike getOptionalValue, fails when the property is undefined, so nothing is
        // written unless both quarkus.application.version and quarkus.application.name resolve.
        info.put("version", ConfigProvider.getConfig().getValue("quarkus.application.version", String.class));
        info.put("name", ConfigProvider.getConfig().getValue("quarkus.application.name", String.class));

        final HttpServerResponse resp = ctx.response();
        resp.headers().set("Content-Type", "application/json; charset=UTF-8");
        resp.end(Json.encode(info));

    }
}
