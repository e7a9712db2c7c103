/*
 * Serves the catalog of declared error definitions as JSON. Requests other than GET get a 405 with
 * an empty body. The CDI request context must be active while the ErrorsContainer bean is looked
 * up, so the handler activates one if needed and terminates only the one it activated. It collects
 * the constants of every enum class registered in the container, sorts them by natural order and
 * writes {"errors":[...]}. That list is either legacy maps or ErroCadastroMensageria objects,
 * chosen by a configuration flag read at class load.
 */
package br.com.bb.dev.ext.rest;

import br.com.bb.dev.ext.error.ErroCadastroMensageria;
import br.com.bb.dev.ext.error.interfaces.IEnumErro;
import br.com.bb.dev.ext.error.interfaces.IErroCadastroMensageria;
import br.com.bb.dev.ext.exceptions.Erro;
import br.com.bb.dev.ext.exceptions.ErrorsContainer;
import br.com.bb.dev.ext.exceptions.ErrorsInfo;

import io.netty.handler.codec.http.HttpResponseStatus;
import io.quarkus.arc.Arc;
import io.quarkus.arc.ManagedContext;
import io.vertx.core.Handler;
import io.vertx.core.http.HttpMethod;
import io.vertx.core.http.HttpServerResponse;
import io.vertx.core.json.Json;
import io.vertx.ext.web.RoutingContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.microprofile.config.ConfigProvider;

public class ErrorsHandler implements Handler<RoutingContext> {

    /**
     * Same property and default as in OpenApiFilter, so the documented error schema and this
     * output follow the same mode.
     */
    private static final Boolean MODO_LEGADO = ConfigProvider.getConfig()
                        .getOptionalValue("quarkus.dev.dx.error-legacy-mode", Boolean.class).orElse(false);

    @Override
    public void handle(RoutingContext ctx) {
        if (!HttpMethod.GET.equals(ctx.request().method())) {
            final HttpServerResponse resp = ctx.response();
            resp.setStatusCode(HttpResponseStatus.METHOD_NOT_ALLOWED.code());
            resp.end();
            return;
        }
        final ManagedContext requestContext = Arc.container().requestContext();
        // A context that is already active belongs to the caller and is left running; the finally
        // block ends only one started here, even when doHandle throws.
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

    
    private void doHandle(RoutingContext ctx) {
        final HttpServerResponse resp = ctx.response();
        // The header is set before end, because the body is written in that call.
        resp.headers().set("Content-Type", "application/json; charset=UTF-8");
        final ErrorsContainer errosContainer = Arc.container().instance(ErrorsContainer.class).get();

        if (MODO_LEGADO) {
            HashMap<String, Object> errors = new HashMap<>();
            List<Map<String, Object>> erroFormatado = getErrorsInfo(errosContainer).stream()
					.map(i -> {
						// LinkedHashMap keeps the keys in this insertion order in the JSON,
						// matching the legacy field order.
						Map<String, Object> itens = new LinkedHashMap<>();
						itens.put("code", i.getCode());
						itens.put("message", i.getMessage());
						itens.put("source", i.getSource());
						itens.put("developerMessage", i.getDeveloperMessage());
						itens.put("moreInfo", i.getMoreInfo());
						itens.put("userHelp", i.getUserHelp());
						itens.put("sequential", i.getSequential());
						// Only the keys of the monitored-variable map are output, and they go
						// under the chavesMonitoradas name.
						itens.put("chavesMonitoradas", i.getVariaveisMonitoradas().keySet());	
						return itens;
						}
					)
					.collect(Collectors.toList());
            errors.put("errors", erroFormatado);
            resp.end(Json.encode(errors));
        } else {
            HashMap<String, List<IErroCadastroMensageria>> errors = new HashMap<>();
            errors.put("errors", getIErros(errosContainer));
            resp.end(Json.encode(errors));
        }
    }

    private List<Erro> getErrorsInfo(ErrorsContainer errosContainer) {
        final List<Erro> listaErros = new ArrayList<>();
        for (final Class<? extends ErrorsInfo> c : errosContainer.getErrors()) {
            // getEnumConstants returns null for a class that is not an enum, so such classes add
            // nothing.
            if (c.getEnumConstants() != null) {
                for (final ErrorsInfo msg : c.getEnumConstants()) {
                    if (msg != null) {
                        listaErros.add(new Erro(msg));
                    }
                }
            }
        }
        for (final Class<? extends IEnumErro> c : errosContainer.getEnumsErro()) {
            if (c.getEnumConstants() != null) {
                for (final IEnumErro iEnumErro : c.getEnumConstants()) {
                    if (iEnumErro != null) {
                        listaErros.add(new Erro(iEnumErro.get()));
                    }
                }
            }
        }
        // The result is sorted by natural order, so the order in which the container lists classes
        // does not decide output order.
        return listaErros.stream().sorted().collect(Collectors.toList());
    } 

    private List<IErroCadastroMensageria> getIErros(ErrorsContainer errosContainer) {
        List<IErroCadastroMensageria> listaErros = new ArrayList<>();

		// The IEnumErro classes are visited first here, unlike in getErrorsInfo; the sort at the
		// end makes the visit order irrelevant to the result.
		for (final Class<? extends IEnumErro> c : errosContainer.getEnumsErro()) {
			if (c.getEnumConstants() != null) {
				for (final IEnumErro iEnumErro : c.getEnumConstants()) {
					if (iEnumErro != null) {
						listaErros.add(new ErroCadastroMensageria(iEnumErro.get()));
					}
				}
			}
		}
		for (final Class<? extends ErrorsInfo> c : errosContainer.getErrors()) {
			if (c.getEnumConstants() != null) {
				for (final ErrorsInfo msg : c.getEnumConstants()) {
					if (msg != null) {
						listaErros.add(new ErroCadastroMensageria(msg));

					}
				}
			}
		}
		return listaErros.stream().sorted().collect(Collectors.toList());
	}
}
