/*
 * Starts the example with the extension's OpenAPI additions switched off and checks that the
 * generated document contains only what the application itself declares.
 */
package br.com.bb.dev.ext.exemplo;

import static io.restassured.RestAssured.given;
import static org.hamcrest.Matchers.hasKey;
import static org.hamcrest.Matchers.not;

import io.quarkus.test.junit.QuarkusTest;
import io.quarkus.test.junit.QuarkusTestProfile;
import io.quarkus.test.junit.TestProfile;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The example built with quarkus.dev.dx.error.enable.openapi=false.
 */
@QuarkusTest
@TestProfile(ExemploSemOpenApiTest.SemOpenApi.class)
class ExemploSemOpenApiTest {

    public static class SemOpenApi implements QuarkusTestProfile {
        @Override
        public Map<String, String> getConfigOverrides() {
            // Set to false, so the openApi build step must not register OpenApiFilter.
            return Map.of("quarkus.dev.dx.error.enable.openapi", "false");
        }
    }

    @Test
    void documentoSemAsAdicoesDaExtensao() {
        // /pedidos still comes from the resource itself. The /errors and /info paths, the 500
        // response and the schemas component are the extension's additions and must be absent.
        given().accept("application/json").when().get("/q/openapi").then().statusCode(200)
                .body("paths", hasKey("/pedidos"))
                .body("paths", not(hasKey("/errors")))
                .body("paths", not(hasKey("/info")))
                .body("paths.'/pedidos'.get.responses", not(hasKey("500")))
                .body("components", not(hasKey("schemas")));
    }
}
