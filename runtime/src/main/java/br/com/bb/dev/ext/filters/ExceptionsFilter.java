/*
 * Catch-all JAX-RS exception mapper that turns any unhandled Exception into an HTTP 500 JSON body
 * whose only key, 'errors', holds one entry. It logs the exception and derives three values: an
 * origin ('class - linha: N.') from the stack trace, a reason from the message, and the request id
 * when one exists. A config flag, read once at class load, picks the body. Either it is a legacy
 * Erro with code 000, or it is the standard system-error enum carrying those three values as
 * monitored variables.
 */
package br.com.bb.dev.ext.filters;

import br.com.bb.dev.ext.error.ChavesMonitoradasPadrao;
import br.com.bb.dev.ext.error.EnumErroPadrao;
import br.com.bb.dev.ext.error.ErroApresentacao;
import br.com.bb.dev.ext.error.interfaces.IErroApresentacao;
import br.com.bb.dev.ext.exceptions.Erro;
import br.com.bb.dev.ext.log.RequestScopeID;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.eclipse.microprofile.config.ConfigProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Provider
public class ExceptionsFilter implements ExceptionMapper<Exception> {

    /**
     * Any stack frame whose class name contains this text counts as project code; it defaults to
     * "br.com.bb".
     */
    private static final String PACKAGE_NAME = ConfigProvider.getConfig().getOptionalValue("quarkus.dev.dx.project.group-id", String.class).orElse("br.com.bb");
    private static final String MENSAGEM_ORIGEM = "%s - linha: %s.";
    private static final Logger LOG   = LoggerFactory.getLogger(ExceptionsFilter.class);
    private static final Boolean MODO_LEGADO = ConfigProvider.getConfig().getOptionalValue("quarkus.dev.dx.error-legacy-mode", Boolean.class).orElse(false);

    @Inject
    RequestScopeID requestScopeID;

    @Override
    public Response toResponse(Exception exception) {
        LOG.error("Error with exception log", exception);
        String origem = "";
        // Falls back to toString() when the exception has no message, so the reason is never null.
        String motivo = Optional.ofNullable(exception.getMessage()).orElse(exception.toString());
        String requestId = "";

        // The first frame sets a fallback origin, and the loop stops at the first project frame,
        // using that frame instead. If no frame matches, the top frame remains; an empty stack
        // trace leaves the origin empty.
        for (StackTraceElement stackTraceElement : exception.getStackTrace()) {
            if(origem.length()==0) {
                origem = String.format(MENSAGEM_ORIGEM, stackTraceElement.getClassName(), stackTraceElement.getLineNumber());
            }
            if (stackTraceElement.getClassName().contains(PACKAGE_NAME)) {
                origem = String.format(MENSAGEM_ORIGEM, stackTraceElement.getClassName(), stackTraceElement.getLineNumber());
                break;
            }
        }

        if (requestScopeID != null && requestScopeID.getRequestID() != null) {
            requestId = requestScopeID.getRequestID().toString();
        }

        if (MODO_LEGADO) {
            final HashMap<String, List<Erro>> errors = new HashMap<>();

            // The legacy body carries the request id inside moreInfo, as 'Id-Requisicao:' followed
            // by the id, which may be empty.
            errors.put("errors", Collections.singletonList(new Erro.Builder("Erro ao executar", origem).withCode("000").withFormatedDeveloperMessage(motivo).withFormatedMoreInfo("Id-Requisicao:" +requestId).build()));
            return Response
                    .status(500)
                    .type(MediaType.APPLICATION_JSON_TYPE)
                    .entity(errors).build();
        }

        // Request id, origin and reason ride on the system-error enum as monitored variables under
        // the standard keys.
        final HashMap<String, List<IErroApresentacao>> errors = new HashMap<>();
        errors.put("errors", Collections.singletonList(new ErroApresentacao(EnumErroPadrao.ERRO_SISTEMA.get()
                .addVariavel(ChavesMonitoradasPadrao.ID_REQUISICAO.get(), requestId)
                .addVariavel(ChavesMonitoradasPadrao.ORIGEM_ERRO.get(), origem)
                .addVariavel(ChavesMonitoradasPadrao.MOTIVO_ERRO.get(), motivo))));
        return Response
                .status(500)
                .type(MediaType.APPLICATION_JSON_TYPE)
                .entity(errors).build();
    }
}
