/*
 * Adds error and info documentation to the generated OpenAPI model. It first makes sure the
 * components, schemas map and paths exist. It then registers shared schemas for a string map, a
 * string set, single errors, error lists and application info. Next it gives every existing
 * operation 422 and 500 responses, and finally adds GET paths for /errors and /info. A
 * configuration flag, read once when the class loads, chooses the error variant: legacy with seven
 * string fields, or base with only code and message. Other schemas point to registered ones
 * through $ref strings built from the same name constants, so a name must be registered before
 * anything refers to it.
 */
package br.com.bb.dev.ext.filters;

import java.util.HashMap;

import org.eclipse.microprofile.config.ConfigProvider;
import org.eclipse.microprofile.openapi.OASFactory;
import org.eclipse.microprofile.openapi.OASFilter;
import org.eclipse.microprofile.openapi.models.OpenAPI;
import org.eclipse.microprofile.openapi.models.PathItem;
import org.eclipse.microprofile.openapi.models.media.Schema;
import org.eclipse.microprofile.openapi.models.responses.APIResponse;
import org.eclipse.microprofile.openapi.models.responses.APIResponses;

public class OpenApiFilter implements OASFilter {
    /**
     * Component names used both as schema keys and as the tail of $ref pointers; renaming one
     * changes every ref built from it.
     */
    private static final String MAP_SCHEMA = "MapStringString";
    private static final String SET_SCHEMA = "SetString";
    private static final String APPLICATION_JSON = "application/json";
    private static final String LISTA_ERRO = "ListaErro";
    private static final String ERRO = "Erro";
    private static final String INFO = "Info";
    private static final String ESTRUTURA_ERRO = "EstruturaErro";
    private static final String LISTA_ESTRUTURA_ERRO = "ListaEstruturaErro";
    /**
     * One shared instance is used as the property schema everywhere below, so changing it would
     * change all of those properties at once.
     */
    private static final Schema SCHEMA_STRING = OASFactory.createSchema()
            .type(Schema.SchemaType.STRING);
    /**
     * Read once at class initialization and defaults to false when the property is absent, so
     * later configuration changes do not switch the variant.
     */
    private static final Boolean MODO_LEGADO = ConfigProvider.getConfig()
                .getOptionalValue("quarkus.dev.dx.error-legacy-mode", Boolean.class).orElse(false);

    public void filterOpenAPI(OpenAPI openAPI) {
        /*
         * Criando campos vazios
         */
        if (openAPI.getComponents() == null) {
            // The null checks below are needed because later steps call getSchemas().containsKey
            // and getPaths().getPathItems() without further checks.
            openAPI.setComponents(OASFactory.createComponents());
        }
        if (openAPI.getComponents()
                .getSchemas() == null) {
            openAPI.getComponents()
                    .setSchemas(new HashMap<>());
        }
        if (openAPI.getPaths() == null) {
            openAPI.setPaths(OASFactory.createPaths());
        }

        /*
         *  Schemas Basicas
         */
        Schema schemaMapStringString = OASFactory.createSchema()
                .type(Schema.SchemaType.OBJECT)
                .additionalPropertiesSchema(SCHEMA_STRING);
        // The map is referenced by name, and MapStringString is only registered when absent, so an
        // existing schema with that name is the one this ref resolves to.
        Schema schemaMapStringStringRef = criarSchemaRef(MAP_SCHEMA);

        // The set schema is inlined directly as the chavesMonitoradas property, not referenced,
        // although it is also registered as SetString.
        Schema schemaSetString = OASFactory.createSchema()
                .type(Schema.SchemaType.ARRAY)
                .uniqueItems(true)
                .items(SCHEMA_STRING);

        /*
        * Criando as schemas para os erros
        */
        Schema schemaErroApresentacao = criarErroBase("variaveisMonitoradas", schemaMapStringStringRef);
        Schema schemaErroApresentacaoRef = criarSchemaRef(ERRO);

        Schema schemaErroEstrutura = criarErroBase("chavesMonitoradas", schemaSetString);
        Schema schemaErroEstruturaRef = criarSchemaRef(ESTRUTURA_ERRO);

        Schema schemaErroLegadoApresentacao = criarSchemaLegado("variaveisMonitoradas", schemaMapStringStringRef);
        // Legacy refs use the same names as the base ones, because whichever variant is chosen is
        // stored under Erro and EstruturaErro.
        Schema schemaErroLegadoApresentacaoRef = criarSchemaRef(ERRO);

        Schema schemaErroLegadoEstrutura = criarSchemaLegado("chavesMonitoradas", schemaSetString);
        Schema schemaErroLegadoEstruturaRef = criarSchemaRef(ESTRUTURA_ERRO);

        // Each list wraps its item ref in an object shaped like {"errors":[ ... ]}.
        Schema schemaListaErros = criarSchemaListaErros(schemaErroApresentacaoRef);
        Schema schemaListaEstruturaErro = criarSchemaListaErros(schemaErroEstruturaRef);

        Schema schemaListaErrosLegado = criarSchemaListaErros(schemaErroLegadoApresentacaoRef);
        Schema schemaListaEstruturaErroLegado = criarSchemaListaErros(schemaErroLegadoEstruturaRef);

        if (!openAPI.getComponents()
                .getSchemas().containsKey(MAP_SCHEMA)) {
            openAPI.getComponents()
                    .addSchema(MAP_SCHEMA, schemaMapStringString);
        }
        if (!openAPI.getComponents()
                .getSchemas()
                .containsKey(SET_SCHEMA)) {
            openAPI.getComponents()
                    .addSchema(SET_SCHEMA, schemaSetString);
        }
        // Unlike MapStringString and SetString, these four schemas are added without a presence
        // check.
        if (Boolean.TRUE.equals(MODO_LEGADO)) {
            openAPI.getComponents()
                    .addSchema(ERRO, schemaErroLegadoApresentacao);
            openAPI.getComponents()
                    .addSchema(LISTA_ERRO, schemaListaErrosLegado);
            openAPI.getComponents()
                    .addSchema(ESTRUTURA_ERRO, schemaErroLegadoEstrutura);
            openAPI.getComponents()
                    .addSchema(LISTA_ESTRUTURA_ERRO, schemaListaEstruturaErroLegado);
        } else {
            openAPI.getComponents()
                    .addSchema(ERRO, schemaErroApresentacao);
            openAPI.getComponents()
                    .addSchema(LISTA_ERRO, schemaListaErros);
            openAPI.getComponents()
                    .addSchema(ESTRUTURA_ERRO, schemaErroEstrutura);
            openAPI.getComponents()
                    .addSchema(LISTA_ESTRUTURA_ERRO, schemaListaEstruturaErro);
        }

        Schema schemaListaErrosRef = criarSchemaRef(LISTA_ERRO);
        Schema schemaListaEstruturaErroRef = criarSchemaRef(LISTA_ESTRUTURA_ERRO);

        /*
        * Criando as schemas para a info
        */
        openAPI.getComponents()
                .addSchema(INFO, criarSchemaInfo());
        Schema schemaInfoRef = criarSchemaRef(INFO);

        /**
         * Processando Paths
         * 
         */
        openAPI.getPaths()
                .getPathItems()
                .forEach((pathKey, op) -> op.getOperations()
                        .forEach((k, v) -> {
                            // putIfAbsent keeps any 422 or 500 response an operation already
                            // declares. This loop runs before /errors and /info are added, so
                            // those two paths get neither code.
                            v.getResponses()
                                    .putIfAbsent("422", criarResponse("Erro Negocial", schemaListaErrosRef));
                            v.getResponses()
                                    .putIfAbsent("500", criarResponse("Erro Sistema", schemaListaErrosRef));
                        }));
        // putIfAbsent leaves an existing /errors or /info path untouched.
        openAPI.getPaths()
                .putIfAbsent("/errors", criarPathItem(schemaListaEstruturaErroRef, "Lista com a estrutura dos possiveis erros"));
        openAPI.getPaths()
                .putIfAbsent("/info", criarPathItem(schemaInfoRef, "Informações sobre o nome a versão da aplicação"));
    }

    /**
     * Builds a path item that has only a GET operation with a single 200 response.
     */
    private PathItem criarPathItem(Schema schemaRef, String msg) {
        return OASFactory.createPathItem()
                         .GET(OASFactory.createOperation()
                                        .responses(criarResponses("200", msg, schemaRef)));
    }

    private APIResponses criarResponses(String codigo, String descricao, Schema ref) {
        return OASFactory.createAPIResponses()
                        .addAPIResponse(codigo, criarResponse(descricao, ref));
    }

    /**
     * The response body is always declared as application/json with the given schema ref.
     */
    private APIResponse criarResponse(String descricao, Schema ref) {
        return OASFactory.createAPIResponse()
                .description(descricao)
                .content(OASFactory.createContent()
                        .addMediaType(APPLICATION_JSON, OASFactory.createMediaType().schema(ref)));
    }

    /**
     * Declares the object with name and version strings, matching the two keys InfoHandler writes.
     */
    private Schema criarSchemaInfo() {
        return OASFactory.createSchema()
                        .addProperty("name", SCHEMA_STRING)
                        .addProperty("version", SCHEMA_STRING)
                        .type(Schema.SchemaType.OBJECT);
    }

    /**
     * Declares seven fixed string fields plus one extra property whose name and schema come from
     * the caller.
     */
    private Schema criarSchemaLegado(String name, Schema ref) {
        return OASFactory.createSchema()
                        .addProperty("code", SCHEMA_STRING)
                        .addProperty("message", SCHEMA_STRING)
                        .addProperty("source", SCHEMA_STRING)
                        .addProperty("developerMessage", SCHEMA_STRING)
                        .addProperty("moreInfo", SCHEMA_STRING)
                        .addProperty("userHelp", SCHEMA_STRING)
                        .addProperty("sequential", SCHEMA_STRING)
                        .addProperty(name, ref)
                        .type(Schema.SchemaType.OBJECT);
    }

    private Schema criarErroBase(String name, Schema ref) {
        return OASFactory.createSchema().type(Schema.SchemaType.OBJECT)
                .addProperty("code", SCHEMA_STRING)
                .addProperty("message", SCHEMA_STRING)
                .addProperty(name, ref);
    }

    private Schema criarSchemaRef(String name) {
        // For example, criarSchemaRef("Erro") yields the local pointer
        // "#/components/schemas/Erro".
        return OASFactory.createSchema().ref("#/components/schemas/" + name);
    }

    private Schema criarSchemaListaErros(Schema itensRef) {
        return OASFactory.createSchema().type(Schema.SchemaType.OBJECT)
                .addProperty("errors", OASFactory.createSchema().type(Schema.SchemaType.ARRAY)
                        .items(itensRef));
    }
}
