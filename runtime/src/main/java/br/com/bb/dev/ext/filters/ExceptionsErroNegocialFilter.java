/*
 * JAX-RS exception mapper that turns each ErroNegocialException into an HTTP 422 JSON body: a map
 * whose only key, 'errors', holds a one-element list. It logs the exception and stamps the current
 * request id into the exception's monitored variables. A config flag then picks either the legacy
 * Erro body or the ErroApresentacao body.
 */
package br.com.bb.dev.ext.filters;

import br.com.bb.dev.ext.error.ErroApresentacao;
import br.com.bb.dev.ext.error.interfaces.IErroApresentacao;
import br.com.bb.dev.ext.exceptions.Erro;
import br.com.bb.dev.ext.exceptions.ErroNegocialException;
import br.com.bb.dev.ext.log.RequestScopeID;

import io.vertx.core.logging.Logger;
import io.vertx.core.logging.LoggerFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.eclipse.microprofile.config.ConfigProvider;

@Provider
public class ExceptionsErroNegocialFilter implements ExceptionMapper<ErroNegocialException> {

    private static final Logger LOG   = LoggerFactory.getLogger(ExceptionsErroNegocialFilter.class);
    /**
     * Read once at class load. It defaults to false, so the presentation body is used unless
     * quarkus.dev.dx.error-legacy-mode is true.
     */
    private static final Boolean MODO_LEGADO = ConfigProvider.getConfig().getOptionalValue("quarkus.dev.dx.error-legacy-mode", Boolean.class).orElse(false);

    @Inject
    RequestScopeID requestScopeID;

    @Override
    public Response toResponse(ErroNegocialException erroNegocial) {
        LOG.error("Error with exception log", erroNegocial);
        // Stays empty when neither the request-scoped bean nor its id is available, and the blank
        // id is still added.
        String requestId = "";
        if (requestScopeID != null && requestScopeID.getRequestID() != null) {
            requestId = requestScopeID.getRequestID().toString();
        }
        erroNegocial.addIdRequisicaoVariavelMonitorada(requestId);

        if (MODO_LEGADO) {
            final HashMap<String, List<Erro>> errors = new HashMap<>();

            errors.put("errors", Collections.singletonList(erroNegocial.getErro()));
            return Response
                    .status(422)
                    .type(MediaType.APPLICATION_JSON_TYPE)
                    .entity(errors).build();
        }

        // Wraps the error, with its monitored variables, in an ErroApresentacao for the response
        // body.
        final HashMap<String, List<IErroApresentacao>> errors = new HashMap<>();
        errors.put("errors", Collections.singletonList(new ErroApresentacao(erroNegocial.getErroComVariaveisMonitoradas())));
        return Response
                .status(422)
                .type(MediaType.APPLICATION_JSON_TYPE)
                .entity(errors).build();
    }
}
