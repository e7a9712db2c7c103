/*
 * Both GET endpoints always throw. buscar throws a business error carrying the requested code, and
 * listar throws a plain runtime exception whose message the tests expect back as the motivo
 * variable.
 */
package br.com.bb.dev.ext.exemplo;

import br.com.bb.dev.ext.exceptions.ErroNegocialException;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * One endpoint fails with a business error (422), the other with a system error (500).
 */
@Path("/pedidos")
@Produces(MediaType.APPLICATION_JSON)
public class PedidoResource {

    @GET
    @Path("{codigo}")
    public String buscar(@PathParam("codigo") final String codigo) {
        // get() returns a new Erro, so the code added here belongs to this request only.
        // addVariavel keeps the value because PEDIDO_NAO_ENCONTRADO registered ChavesExemplo.
        throw new ErroNegocialException(ErrosExemplo.PEDIDO_NAO_ENCONTRADO.get()
                .addVariavel(ChavesExemplo.CODIGO_PEDIDO.get(), codigo));
    }

    @GET
    public String listar() {
        // ExemploTest and ExemploLegadoTest assert this exact message.
        throw new IllegalStateException("Servico de pedidos indisponivel");
    }
}
