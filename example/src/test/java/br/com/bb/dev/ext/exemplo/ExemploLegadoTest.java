/*
 * Starts the example under a profile that turns on legacy mode, then checks four things: the
 * /errors list gains legacy fields, the 422 and 500 responses carry moreInfo and source, and the
 * OpenAPI Erro schema exposes moreInfo. A different profile makes Quarkus restart the application
 * for this class.
 */
package br.com.bb.dev.ext.exemplo;

import static io.restassured.RestAssured.given;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.equalTo;
import static org.hamcrest.Matchers.hasKey;
import static org.hamcrest.Matchers.matchesPattern;

import io.quarkus.test.junit.QuarkusTest;
import io.quarkus.test.junit.QuarkusTestProfile;
import io.quarkus.test.junit.TestProfile;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The example built with quarkus.dev.dx.error-legacy-mode=true.
 */
@QuarkusTest
@TestProfile(ExemploLegadoTest.ModoLegado.class)
class ExemploLegadoTest {

    public static class ModoLegado implements QuarkusTestProfile {
        @Override
        public Map<String, String> getConfigOverrides() {
            // This override applies only while this profile is active, so ExemploTest keeps the
            // default mode.
            return Map.of("quarkus.dev.dx.error-legacy-mode", "true");
        }
    }

    @Test
    void errosNoFormatoLegado() {
        // Codes come sorted, so index 1 is "001", which has the four keys from ErrosExemplo, and
        // index 3 is "010", the ErrorsInfo enum.
        given().when().get("/errors").then().statusCode(200)
                .body("errors.code", contains("000", "001", "002", "010"))
                .body("errors[3].developerMessage", equalTo("Campo obrigatorio ausente"))
                .body("errors[3].userHelp", equalTo("Revise os dados informados"))
                .body("errors[1]", hasKey("sequential"))
                .body("errors[1].chavesMonitoradas", containsInAnyOrder("origem", "codigoPedido", "motivo", "idRequisicao"));
        given().when().get("/pedidos/123").then().statusCode(422)
                .body("errors[0].code", equalTo("001"))
                .body("errors[0].moreInfo", matchesPattern("Id-Requisicao:" + ExemploTest.UUID));
        given().when().get("/pedidos").then().statusCode(500)
                .body("errors[0].code", equalTo("000"))
                .body("errors[0].developerMessage", equalTo("Servico de pedidos indisponivel"))
                .body("errors[0].source", matchesPattern(".*PedidoResource - linha: \\d+\\."))
                .body("errors[0].moreInfo", matchesPattern("Id-Requisicao:" + ExemploTest.UUID));
        given().accept("application/json").when().get("/q/openapi").then().statusCode(200)
                .body("components.schemas.Erro.properties", hasKey("moreInfo"));
    }
}
