/*
 * Runs the example in default mode. It checks that /errors lists every declared error sorted by
 * code and that /info reports the application name and version. It also checks the 422 body for a
 * business error, the 500 body for any other exception, and that OpenAPI documents these responses
 * and the extension's paths.
 */
package br.com.bb.dev.ext.exemplo;

import static io.restassured.RestAssured.given;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.emptyIterable;
import static org.hamcrest.Matchers.equalTo;
import static org.hamcrest.Matchers.hasKey;
import static org.hamcrest.Matchers.matchesPattern;
import static org.hamcrest.Matchers.not;

import io.quarkus.test.junit.QuarkusTest;

import org.junit.jupiter.api.Test;

@QuarkusTest
class ExemploTest {

    /**
     * Lowercase hex groups of 8-4-4-4-12 characters, 36 in all, the same size as the idRequisicao
     * key. ExemploLegadoTest reuses it.
     */
    static final String UUID = "[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}";

    @Test
    void errorsListaOsErrosDeclaradosOrdenadosPorCodigo() {
        // contains is order-sensitive. "000" comes from EnumErroPadrao, "001" and "002" from
        // ErrosExemplo, and "010" from ErrosLegadoExemplo.
        given().when().get("/errors").then().statusCode(200)
                .body("errors.code", contains("000", "001", "002", "010"))
                .body("errors.message", contains("Erro ao executar", "Pedido nao encontrado",
                        "Saldo insuficiente", "Cadastro invalido"))
                .body("errors[0].chavesMonitoradas", containsInAnyOrder("idRequisicao", "origem", "motivo"))
                .body("errors[1].chavesMonitoradas",
                        containsInAnyOrder("idRequisicao", "origem", "motivo", "codigoPedido"))
                .body("errors[3].chavesMonitoradas", emptyIterable());
        // /errors answers only GET. POST gets 405 with an empty body.
        given().when().post("/errors").then().statusCode(405).body(equalTo(""));
    }

    @Test
    void infoTrazNomeEVersao() {
        given().when().get("/info").then().statusCode(200)
                .body("name", equalTo("exemplo-dx"))
                .body("version", equalTo("1.0.0"));
        given().when().delete("/info").then().statusCode(405);
    }

    @Test
    void erroNegocialResponde422ComVariaveisMonitoradas() {
        // codigoPedido echoes the path segment "123" set in PedidoResource.buscar.
        given().when().get("/pedidos/123").then().statusCode(422)
                .body("errors[0].code", equalTo("001"))
                .body("errors[0].message", equalTo("Pedido nao encontrado"))
                .body("errors[0].variaveisMonitoradas.codigoPedido", equalTo("123"))
                .body("errors[0].variaveisMonitoradas.idRequisicao", matchesPattern(UUID));
    }

    @Test
    void erroSistemaResponde500ComOrigemEMotivo() {
        // The id is extracted so the second call can compare against it. A different id shows that
        // each request gets its own id and that no Erro is reused across requests.
        String id = given().when().get("/pedidos").then().statusCode(500)
                .body("errors[0].code", equalTo("000"))
                .body("errors[0].message", equalTo("Erro ao executar"))
                .body("errors[0].variaveisMonitoradas.motivo", equalTo("Servico de pedidos indisponivel"))
                .body("errors[0].variaveisMonitoradas.origem",
                        matchesPattern("br\\.com\\.bb\\.dev\\.ext\\.exemplo\\.PedidoResource - linha: \\d+\\."))
                .body("errors[0].variaveisMonitoradas.idRequisicao", matchesPattern(UUID))
                .extract().path("errors[0].variaveisMonitoradas.idRequisicao");
        given().when().get("/pedidos").then().statusCode(500)
                .body("errors[0].variaveisMonitoradas.idRequisicao", not(equalTo(id)));
    }

    @Test
    void openApiTrazRespostasDeErroEOsPathsDaExtensao() {
        // Checks the 422 on buscar, a 500 on listar that refers to the ListaErro schema, and the
        // extension's paths. moreInfo is absent from Erro here, while ExemploLegadoTest expects it
        // in legacy mode.
        given().accept("application/json").when().get("/q/openapi").then().statusCode(200)
                .body("paths.'/pedidos/{codigo}'.get.responses", hasKey("422"))
                .body("paths.'/pedidos'.get.responses.'500'.content.'application/json'.schema.$ref",
                        equalTo("#/components/schemas/ListaErro"))
                .body("paths", hasKey("/errors"))
                .body("paths", hasKey("/info"))
                .body("components.schemas.Erro.properties", not(hasKey("moreInfo")));
    }
}
