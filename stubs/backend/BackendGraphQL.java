/*
 * Stand-in for the app's back end: its GraphQL API. Each request's document is executed for real
 * by graphql-java against schema.graphqls (written from the app's operation documents), over the
 * seed data in BackendData. Most fields are read straight from the data's Maps; a field "x" that
 * the data holds as "xId" is looked up by id; a field whose type is a ...Connection pages a List
 * with first/after. Only root fields, arguments, computed fields and mutations have code here.
 * Custom scalars (Date, UtcDatetime, Map, Decimal, Time, ...) pass their values through.
 */
package backend;

import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.GraphQLError;
import graphql.GraphqlErrorBuilder;
import graphql.execution.CoercedVariables;
import graphql.execution.DataFetcherResult;
import graphql.language.ArrayValue;
import graphql.language.BooleanValue;
import graphql.language.EnumValue;
import graphql.language.FloatValue;
import graphql.language.IntValue;
import graphql.language.NullValue;
import graphql.language.ObjectField;
import graphql.language.ObjectValue;
import graphql.language.StringValue;
import graphql.language.Value;
import graphql.language.VariableReference;
import graphql.schema.Coercing;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLNamedType;
import graphql.schema.GraphQLObjectType;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLSchema;
import graphql.schema.GraphQLType;
import graphql.schema.GraphQLTypeUtil;
import graphql.schema.TypeResolver;
import graphql.schema.idl.FieldWiringEnvironment;
import graphql.schema.idl.InterfaceWiringEnvironment;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.ScalarInfo;
import graphql.schema.idl.ScalarWiringEnvironment;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeDefinitionRegistry;
import graphql.schema.idl.UnionWiringEnvironment;
import graphql.schema.idl.WiringFactory;

import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class BackendGraphQL {

    private static final String CHARGE = "RONA_CHARGE";
    private static final List<String> CASH_CARD_TYPES = List.of("CRP", "RONA_CASH", "RENODEPOT");

    private interface Fetcher {
        Object get(DataFetchingEnvironment env);
    }

    private final BackendData data;
    private final GraphQL graphQL;
    private final Map<String, Fetcher> fetchers = new HashMap<>();
    private final Random random = new Random(7);

    BackendGraphQL(BackendData data, String sdl) {
        this.data = data;
        registerFetchers();
        TypeDefinitionRegistry registry = new SchemaParser().parse(sdl);
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring().wiringFactory(new Wiring()).build();
        GraphQLSchema schema = new SchemaGenerator().makeExecutableSchema(registry, wiring);
        graphQL = GraphQL.newGraphQL(schema).build();
    }

    /** Executes one request; viewer is the customer of the bearer token (or null). */
    Map<String, Object> execute(String query, String operationName, Map<String, Object> variables,
                                Map<String, Object> viewer, String language) {
        Map<String, Object> context = new HashMap<>();
        if (viewer != null) {
            context.put("viewer", viewer);
        }
        context.put("french", language != null && language.toLowerCase(Locale.ROOT).startsWith("fr"));
        ExecutionResult result = graphQL.execute(ExecutionInput.newExecutionInput()
                .query(query)
                .operationName(operationName)
                .variables(variables)
                .graphQLContext(context)
                .build());
        return result.toSpecification();
    }

    // ------------------------------------------------------------------ generic resolution

    private final class Wiring implements WiringFactory {
        @Override
        public boolean providesScalar(ScalarWiringEnvironment env) {
            return !ScalarInfo.isGraphqlSpecifiedScalar(env.getScalarTypeDefinition().getName());
        }

        @Override
        public GraphQLScalarType getScalar(ScalarWiringEnvironment env) {
            return GraphQLScalarType.newScalar().name(env.getScalarTypeDefinition().getName())
                    .coercing(new PassThrough()).build();
        }

        @Override
        public boolean providesTypeResolver(InterfaceWiringEnvironment env) {
            return true;
        }

        @Override
        public TypeResolver getTypeResolver(InterfaceWiringEnvironment env) {
            return BackendGraphQL::resolveType;
        }

        @Override
        public boolean providesTypeResolver(UnionWiringEnvironment env) {
            return true;
        }

        @Override
        public TypeResolver getTypeResolver(UnionWiringEnvironment env) {
            return BackendGraphQL::resolveType;
        }

        @Override
        public boolean providesDataFetcher(FieldWiringEnvironment env) {
            return true;
        }

        @Override
        public DataFetcher<?> getDataFetcher(FieldWiringEnvironment env) {
            return BackendGraphQL.this::fetch;
        }
    }

    private static GraphQLObjectType resolveType(graphql.TypeResolutionEnvironment env) {
        Object o = env.getObject();
        Object type = o instanceof Map ? ((Map<?, ?>) o).get("__typename") : null;
        return type == null ? null : env.getSchema().getObjectType(type.toString());
    }

    private Object fetch(DataFetchingEnvironment env) {
        String parent = ((GraphQLNamedType) env.getParentType()).getName();
        String field = env.getFieldDefinition().getName();
        Fetcher specific = fetchers.get(parent + "." + field);
        Object value = specific != null ? specific.get(env) : property(env, env.getSource(), field);
        GraphQLType type = GraphQLTypeUtil.unwrapNonNull(env.getFieldType());
        if (value instanceof List && type instanceof GraphQLObjectType
                && ((GraphQLObjectType) type).getName().endsWith("Connection")) {
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) value;
            value = connection(list, env);
        }
        return value;
    }

    /** The field of a Map; "x" falls back to the object whose id is in "xId" (or a list from "xIds"). */
    private Object property(DataFetchingEnvironment env, Object source, String field) {
        if (!(source instanceof Map)) {
            return null;
        }
        Map<String, Object> m = BackendData.map(source);
        if (Boolean.TRUE.equals(env.getGraphQlContext().get("french")) && m.get(field + "Fr") != null) {
            return m.get(field + "Fr");
        }
        if (m.containsKey(field)) {
            return m.get(field);
        }
        if (m.get(field + "Id") != null) {
            return data.byId(m.get(field + "Id"));
        }
        if (m.get(field + "Ids") instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object id : (List<?>) m.get(field + "Ids")) {
                out.add(data.byId(id));
            }
            return out;
        }
        return null;
    }

    /** A Relay-style page of the list: first/after from the field's arguments. */
    private Map<String, Object> connection(List<?> all, DataFetchingEnvironment env) {
        Object firstArg = env.getArgument("first");
        Object afterArg = env.getArgument("after");
        int start = 0;
        if (afterArg != null) {
            start = decodeCursor(afterArg.toString()) + 1;
        }
        start = Math.max(0, Math.min(start, all.size()));
        int end = firstArg instanceof Number ? Math.min(all.size(), start + Math.max(0, ((Number) firstArg).intValue())) : all.size();
        List<Map<String, Object>> edges = new ArrayList<>();
        for (int i = start; i < end; i++) {
            Map<String, Object> edge = new LinkedHashMap<>();
            edge.put("cursor", cursor(i));
            edge.put("node", all.get(i));
            edges.add(edge);
        }
        Map<String, Object> pageInfo = new LinkedHashMap<>();
        pageInfo.put("hasNextPage", end < all.size());
        pageInfo.put("endCursor", edges.isEmpty() ? (afterArg == null ? null : afterArg.toString()) : cursor(end - 1));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("edges", edges);
        out.put("pageInfo", pageInfo);
        return out;
    }

    private static String cursor(int index) {
        return Base64.getEncoder().encodeToString(("cursor:" + index).getBytes(StandardCharsets.UTF_8));
    }

    private static int decodeCursor(String cursor) {
        try {
            String text = new String(Base64.getDecoder().decode(cursor), StandardCharsets.UTF_8);
            return Integer.parseInt(text.substring(text.indexOf(':') + 1));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Custom scalars: values go out and come in as they are. */
    private static final class PassThrough implements Coercing<Object, Object> {
        @Override
        public Object serialize(Object value, graphql.GraphQLContext context, Locale locale) {
            return value;
        }

        @Override
        public Object parseValue(Object input, graphql.GraphQLContext context, Locale locale) {
            return input;
        }

        @Override
        public Object parseLiteral(Value<?> input, CoercedVariables variables, graphql.GraphQLContext context, Locale locale) {
            return literal(input, variables);
        }

        private static Object literal(Value<?> v, CoercedVariables variables) {
            if (v instanceof StringValue) {
                return ((StringValue) v).getValue();
            } else if (v instanceof IntValue) {
                return ((IntValue) v).getValue().longValue();
            } else if (v instanceof FloatValue) {
                return ((FloatValue) v).getValue().doubleValue();
            } else if (v instanceof BooleanValue) {
                return ((BooleanValue) v).isValue();
            } else if (v instanceof EnumValue) {
                return ((EnumValue) v).getName();
            } else if (v instanceof VariableReference) {
                return variables.get(((VariableReference) v).getName());
            } else if (v instanceof ArrayValue) {
                List<Object> out = new ArrayList<>();
                for (Value<?> item : ((ArrayValue) v).getValues()) {
                    out.add(literal(item, variables));
                }
                return out;
            } else if (v instanceof ObjectValue) {
                Map<String, Object> out = new LinkedHashMap<>();
                for (ObjectField f : ((ObjectValue) v).getObjectFields()) {
                    out.put(f.getName(), literal(f.getValue(), variables));
                }
                return out;
            } else if (v instanceof NullValue) {
                return null;
            }
            return null;
        }
    }

    // ------------------------------------------------------------------ helpers

    private static Map<String, Object> viewer(DataFetchingEnvironment env) {
        return env.getGraphQlContext().get("viewer");
    }

    private static DataFetcherResult<Object> fail(DataFetchingEnvironment env, String message, String code) {
        GraphqlErrorBuilder<?> error = GraphqlErrorBuilder.newError(env).message(message);
        if (code != null) {
            Map<String, Object> extensions = new LinkedHashMap<>();
            extensions.put("code", code);
            error.extensions(extensions);
        }
        GraphQLError built = error.build();
        return DataFetcherResult.newResult().error(built).build();
    }

    private static DataFetcherResult<Object> unauthorized(DataFetchingEnvironment env) {
        return fail(env, "unauthorized", "unauthorized");
    }

    private static Map<String, Object> input(DataFetchingEnvironment env) {
        for (Object v : env.getArguments().values()) {
            if (v instanceof Map) {
                return BackendData.map(v);
            }
        }
        return new HashMap<>();
    }

    private static String arg(DataFetchingEnvironment env, String name) {
        Object v = env.getArgument(name);
        return v == null ? null : v.toString();
    }

    /** A customer's phone number is kept as its digits, as the app's formatter reads it. */
    private static String digits(Object phone) {
        return phone == null ? null : phone.toString().replaceAll("\\D", "");
    }

    private static String utc(ZonedDateTime time) {
        return time.withZoneSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
    }

    private List<Map<String, Object>> sorted(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>(list);
        out.sort(BackendData.bySortOrder());
        return out;
    }

    private static long sum(List<Map<String, Object>> list, String key) {
        long total = 0;
        for (Map<String, Object> m : list) {
            total += BackendData.number(m.get(key));
        }
        return total;
    }

    private static long countStatus(List<Map<String, Object>> list, String status) {
        return list.stream().filter(m -> status.equals(m.get("status"))).count();
    }

    /** Copies the input's non-null fields onto the object (except id and the named keys). */
    private static void apply(Map<String, Object> target, Map<String, Object> input, String... skip) {
        Set<String> skipped = new LinkedHashSet<>(List.of(skip));
        skipped.add("id");
        skipped.add("clientMutationId");
        for (Map.Entry<String, Object> e : input.entrySet()) {
            if (e.getValue() != null && !skipped.contains(e.getKey())) {
                target.put(e.getKey(), e.getValue());
            }
        }
    }

    /** A business's industries from category codes, named from the seed's industry list. */
    private List<Map<String, Object>> industries(Object categories) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (!(categories instanceof List)) {
            return out;
        }
        for (Object code : (List<?>) categories) {
            Map<String, Object> industry = null;
            for (Map<String, Object> known : data.list("industryCatalogue")) {
                if (Objects.equals(known.get("value"), code)) {
                    industry = new LinkedHashMap<>(known);
                }
            }
            if (industry == null) {
                industry = new LinkedHashMap<>();
                industry.put("name", code);
                industry.put("sortOrder", out.size());
                industry.put("subgroup", 0);
                industry.put("value", code);
            }
            out.add(industry);
        }
        return out;
    }

    // ------------------------------------------------------------------ invoices and summaries

    private List<Map<String, Object>> invoicesOfCustomer(Object customerId) {
        return data.where("invoices", "customerId", customerId);
    }

    private List<Map<String, Object>> invoicesOfBusiness(Object businessId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : data.where("customers", "businessId", businessId)) {
            out.addAll(invoicesOfCustomer(c.get("id")));
        }
        return out;
    }

    private static Map<String, Object> summaryItem(String cardType, List<Map<String, Object>> invoices) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("cardType", cardType);
        item.put("sales", sum(invoices, "sales"));
        item.put("purchases", (long) invoices.size());
        return item;
    }

    /** One entry per cash card type that has invoices. */
    private static List<Map<String, Object>> cashSummary(List<Map<String, Object>> invoices) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String type : CASH_CARD_TYPES) {
            List<Map<String, Object>> ofType = new ArrayList<>();
            for (Map<String, Object> i : invoices) {
                if (type.equals(i.get("cardType"))) {
                    ofType.add(i);
                }
            }
            if (!ofType.isEmpty()) {
                out.add(summaryItem(type, ofType));
            }
        }
        return out;
    }

    /** One entry per (charge account, project) that the invoices were charged to. */
    private static List<Map<String, Object>> chargeSummaryByProject(List<Map<String, Object>> invoices) {
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> i : invoices) {
            if (CHARGE.equals(i.get("cardType"))) {
                groups.computeIfAbsent(i.get("chargeAccountId") + "|" + i.get("chargeProjectId"), k -> new ArrayList<>()).add(i);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (List<Map<String, Object>> group : groups.values()) {
            Map<String, Object> item = summaryItem(CHARGE, group);
            item.put("chargeAccountId", group.get(0).get("chargeAccountId"));
            item.put("chargeProjectId", group.get(0).get("chargeProjectId"));
            out.add(item);
        }
        return out;
    }

    /** The charge accounts a customer owns: those of the business they manage. */
    private List<Map<String, Object>> chargeAccountsOf(Map<String, Object> customer) {
        if (!"manager".equals(customer.get("businessRole"))) {
            return new ArrayList<>();
        }
        return data.where("chargeAccounts", "businessId", customer.get("businessId"));
    }

    private Object purchaseSummary(DataFetchingEnvironment env) {
        Map<String, Object> viewer = viewer(env);
        if (viewer == null) {
            return unauthorized(env);
        }
        Map<String, Object> subject = data.byId(arg(env, "id"));
        Map<String, Object> customer = subject != null && "Customer".equals(subject.get("__typename")) ? subject : viewer;
        Object businessId = subject != null && "Business".equals(subject.get("__typename")) ? subject.get("id") : customer.get("businessId");
        boolean manager = "manager".equals(customer.get("businessRole")) || (subject != null && "Business".equals(subject.get("__typename")));

        Map<String, Object> summary = new LinkedHashMap<>();
        List<Map<String, Object>> own = invoicesOfCustomer(customer.get("id"));
        List<Map<String, Object>> customerItems = cashSummary(own);
        // Charge purchases count here only on accounts the customer doesn't own (as a buyer).
        List<Map<String, Object>> unowned = new ArrayList<>();
        List<Map<String, Object>> owned = chargeAccountsOf(customer);
        for (Map<String, Object> i : own) {
            if (!owned.contains(data.byId(i.get("chargeAccountId")))) {
                unowned.add(i);
            }
        }
        customerItems.addAll(chargeSummaryByProject(unowned));
        summary.put("customer", customerItems);

        List<Map<String, Object>> businessItems = new ArrayList<>();
        List<Map<String, Object>> accountItems = new ArrayList<>();
        List<Map<String, Object>> purchasers = new ArrayList<>();
        if (businessId != null && manager) {
            // The rest of the business: the app adds the customer's own figures to these.
            List<Map<String, Object>> others = invoicesOfBusiness(businessId);
            others.removeAll(own);
            businessItems = cashSummary(others);
            for (Map<String, Object> account : data.where("chargeAccounts", "businessId", businessId)) {
                Map<String, Object> item = summaryItem(CHARGE, data.where("invoices", "chargeAccountId", account.get("id")));
                item.put("chargeAccountId", account.get("id"));
                accountItems.add(item);
            }
            for (Map<String, Object> member : data.where("customers", "businessId", businessId)) {
                for (Map<String, Object> item : cashSummary(invoicesOfCustomer(member.get("id")))) {
                    item.put("customerId", member.get("id"));
                    purchasers.add(item);
                }
            }
        } else {
            for (Map<String, Object> item : cashSummary(own)) {
                item.put("customerId", customer.get("id"));
                purchasers.add(item);
            }
        }
        summary.put("business", businessItems);
        summary.put("chargeAccount", accountItems);
        summary.put("purchasers", purchasers);
        return summary;
    }

    private Object invoices(DataFetchingEnvironment env) {
        Map<String, Object> viewer = viewer(env);
        if (viewer == null) {
            return unauthorized(env);
        }
        Map<String, Object> subject = data.byId(arg(env, "id"));
        if (subject == null) {
            subject = viewer;
        }
        boolean business = "Business".equals(subject.get("__typename"));
        String chargeObjectId = arg(env, "chargeObjectId");
        String invoiceType = arg(env, "invoiceType");

        List<Map<String, Object>> candidates;
        if (chargeObjectId != null) {
            candidates = new ArrayList<>();
            for (Map<String, Object> i : data.list("invoices")) {
                if (chargeObjectId.equals(i.get("chargeAccountId")) || chargeObjectId.equals(i.get("chargeProjectId"))
                        || chargeObjectId.equals(i.get("chargeBuyerId"))) {
                    candidates.add(i);
                }
            }
        } else if (business) {
            candidates = invoicesOfBusiness(subject.get("id"));
        } else {
            candidates = invoicesOfCustomer(subject.get("id"));
        }

        Map<String, Object> filter = env.getArgument("filter") instanceof Map ? BackendData.map(env.getArgument("filter")) : new HashMap<>();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : candidates) {
            String cardType = String.valueOf(i.get("cardType"));
            if (invoiceType != null && !invoiceType.equals(cardType)
                    && !("CASH".equals(invoiceType) && CASH_CARD_TYPES.contains(cardType))) {
                continue;
            }
            if (!matches(filter.get("chargeProjectIds"), i.get("chargeProjectId"))
                    || !matches(filter.get("chargeBuyerIds"), i.get("chargeBuyerId"))) {
                continue;
            }
            out.add(i);
        }
        out.sort(BackendData.byDateDescending());

        Map<String, Object> page = connection(out, env);
        Map<String, Object> filterValues = new LinkedHashMap<>();
        filterValues.put("members", business ? data.where("customers", "businessId", subject.get("id"))
                : "Customer".equals(subject.get("__typename")) ? List.of(subject) : List.of());
        Set<Map<String, Object>> stores = new LinkedHashSet<>();
        for (Map<String, Object> i : out) {
            if (data.byId(i.get("storeId")) != null) {
                stores.add(data.byId(i.get("storeId")));
            }
        }
        filterValues.put("stores", new ArrayList<>(stores));
        page.put("filterValues", filterValues);
        return page;
    }

    private static boolean matches(Object wanted, Object value) {
        if (!(wanted instanceof List) || ((List<?>) wanted).isEmpty()) {
            return true;
        }
        for (Object w : (List<?>) wanted) {
            if (Objects.equals(String.valueOf(w), String.valueOf(value))) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ fetchers

    private void registerFetchers() {
        // Root queries
        fetchers.put("Query.membership", env -> viewer(env) != null ? viewer(env) : unauthorized(env));
        fetchers.put("Query.me", env -> viewer(env) != null ? viewer(env) : unauthorized(env));
        fetchers.put("Query.ui", env -> data.root().get("ui"));
        fetchers.put("Query.node", env -> viewer(env) != null ? data.byId(arg(env, "id")) : unauthorized(env));
        fetchers.put("Query.business", env -> {
            if (viewer(env) == null) {
                return unauthorized(env);
            }
            return data.byId(arg(env, "id") != null ? arg(env, "id") : viewer(env).get("businessId"), "Business");
        });
        fetchers.put("Query.promotionGroups", env -> {
            List<Map<String, Object>> out = new ArrayList<>();
            String banner = arg(env, "banner");
            for (Map<String, Object> g : sorted(data.list("promotionGroups"))) {
                if (banner == null || "ALL".equals(banner) || banner.equals(BackendData.map(g.get("banner")).get("code"))) {
                    out.add(g);
                }
            }
            return out;
        });
        fetchers.put("Query.promotionGroup", env -> data.byId(arg(env, "id"), "PromotionGroup"));
        fetchers.put("Query.promotion", env -> data.byId(arg(env, "id"), "Promotion"));
        fetchers.put("Query.stores", env -> data.list("stores"));
        fetchers.put("Query.purchaseSummary", this::purchaseSummary);
        fetchers.put("Query.invoices", this::invoices);
        fetchers.put("Query.invoice", env -> {
            if (viewer(env) == null) {
                return unauthorized(env);
            }
            Map<String, Object> invoice = data.byId(arg(env, "id"));
            if (invoice == null || !String.valueOf(invoice.get("__typename")).endsWith("Invoice")) {
                return null;
            }
            Map<String, Object> details = new LinkedHashMap<>();
            details.put("invoice", invoice);
            return details;
        });
        fetchers.put("Query.purchases", env -> {
            if (viewer(env) == null) {
                return unauthorized(env);
            }
            Object customerId = arg(env, "id") != null ? arg(env, "id") : viewer(env).get("id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> i : invoicesOfCustomer(customerId)) {
                if (!CHARGE.equals(i.get("cardType"))) {
                    out.add(i);
                }
            }
            out.sort(BackendData.byDateDescending());
            return out;
        });
        fetchers.put("Query.purchase", env -> viewer(env) != null ? data.byId(arg(env, "id"), "CashInvoice") : unauthorized(env));

        // Computed fields
        fetchers.put("PromotionGroup.promotions", env -> sorted(data.where("promotions", "promotionGroupId", BackendData.map(env.getSource()).get("id"))));
        fetchers.put("Business.customers", env -> data.where("customers", "businessId", BackendData.map(env.getSource()).get("id")));
        fetchers.put("Business.customerCount", env -> data.where("customers", "businessId", BackendData.map(env.getSource()).get("id")).size());
        fetchers.put("Customer.survey", env -> {
            Object survey = BackendData.map(env.getSource()).get("survey");
            String type = arg(env, "type");
            if (!(survey instanceof Map) || Boolean.TRUE.equals(BackendData.map(survey).get("submitted"))
                    || (type != null && !type.equals(BackendData.map(survey).get("type")))) {
                return null;
            }
            return survey;
        });
        fetchers.put("Customer.chargeAccounts", env -> chargeAccountsOf(BackendData.map(env.getSource())));
        fetchers.put("MmsChargeAccount.projects", env -> {
            List<Map<String, Object>> out = new ArrayList<>();
            String status = arg(env, "status");
            for (Map<String, Object> p : data.where("chargeProjects", "accountId", BackendData.map(env.getSource()).get("id"))) {
                if (status == null || "ALL".equals(status) || status.equals(p.get("status"))) {
                    out.add(p);
                }
            }
            return out;
        });
        fetchers.put("MmsChargeAccount.buyers", env -> data.where("chargeBuyers", "accountId", BackendData.map(env.getSource()).get("id")));
        fetchers.put("MmsChargeAccount.activeBuyerCount", env -> countStatus(data.where("chargeBuyers", "accountId", BackendData.map(env.getSource()).get("id")), "ACTIVE"));
        fetchers.put("MmsChargeAccount.inactiveBuyerCount", env -> countStatus(data.where("chargeBuyers", "accountId", BackendData.map(env.getSource()).get("id")), "INACTIVE"));
        fetchers.put("MmsChargeAccount.activeProjectCount", env -> countStatus(data.where("chargeProjects", "accountId", BackendData.map(env.getSource()).get("id")), "ACTIVE"));
        fetchers.put("MmsChargeAccount.inactiveProjectCount", env -> countStatus(data.where("chargeProjects", "accountId", BackendData.map(env.getSource()).get("id")), "INACTIVE"));
        fetchers.put("MmsChargeAccount.purchaseCount", env -> data.where("invoices", "chargeAccountId", BackendData.map(env.getSource()).get("id")).size());
        fetchers.put("MmsChargeAccount.totalSpending", env -> sum(data.where("invoices", "chargeAccountId", BackendData.map(env.getSource()).get("id")), "sales"));
        fetchers.put("MmsChargeProject.buyers", env -> data.where("chargeBuyers", "projectId", BackendData.map(env.getSource()).get("id")));
        fetchers.put("MmsChargeProject.activeBuyerCount", env -> countStatus(data.where("chargeBuyers", "projectId", BackendData.map(env.getSource()).get("id")), "ACTIVE"));
        fetchers.put("MmsChargeProject.inactiveBuyerCount", env -> countStatus(data.where("chargeBuyers", "projectId", BackendData.map(env.getSource()).get("id")), "INACTIVE"));
        fetchers.put("MmsChargeProject.purchaseCount", env -> data.where("invoices", "chargeProjectId", BackendData.map(env.getSource()).get("id")).size());
        fetchers.put("MmsChargeProject.totalSpending", env -> sum(data.where("invoices", "chargeProjectId", BackendData.map(env.getSource()).get("id")), "sales"));
        fetchers.put("ChargeBuyer.purchaseCount", env -> data.where("invoices", "chargeBuyerId", BackendData.map(env.getSource()).get("id")).size());
        fetchers.put("ChargeBuyer.totalSpending", env -> sum(data.where("invoices", "chargeBuyerId", BackendData.map(env.getSource()).get("id")), "sales"));

        // Mutations
        fetchers.put("Mutation.customer", this::updateCustomer);
        fetchers.put("Mutation.business", this::updateBusiness);
        fetchers.put("Mutation.registerOwner", this::registerOwner);
        fetchers.put("Mutation.registerMembers", this::registerMembers);
        fetchers.put("Mutation.registerDevice", this::registerDevice);
        fetchers.put("Mutation.updateDevice", this::updateDevice);
        fetchers.put("Mutation.removeDevice", this::removeDevice);
    }

    // ------------------------------------------------------------------ mutations

    private Object updateCustomer(DataFetchingEnvironment env) {
        Map<String, Object> viewer = viewer(env);
        if (viewer == null) {
            return unauthorized(env);
        }
        Map<String, Object> input = input(env);
        Map<String, Object> target = input.get("id") != null ? data.byId(input.get("id"), "Customer") : viewer;
        if (target == null) {
            return fail(env, "not found", "not_found");
        }
        if (!data.mayManage(viewer, target)) {
            return fail(env, "forbidden", "forbidden");
        }
        Object locale = input.get("locale");
        if (locale != null && !List.of("en-CA", "fr-CA").contains(locale)) {
            return fail(env, "locale must be en-CA or fr-CA", "invalid_locale");
        }
        Map<String, Object> sameEmail = data.customerByEmail((String) input.get("email"));
        if (sameEmail != null && sameEmail != target) {
            return fail(env, "This email address is already in use", "email_taken");
        }
        apply(target, input);
        if (input.get("phoneNumber") != null) {
            target.put("phoneNumber", digits(input.get("phoneNumber")));
        }
        if (input.get("password") != null) {
            target.put("passwordChangeRequired", false);
        }
        return target;
    }

    private Object updateBusiness(DataFetchingEnvironment env) {
        Map<String, Object> viewer = viewer(env);
        if (viewer == null) {
            return unauthorized(env);
        }
        Map<String, Object> input = input(env);
        Map<String, Object> target = data.byId(input.get("id") != null ? input.get("id") : viewer.get("businessId"), "Business");
        if (target == null) {
            return fail(env, "not found", "not_found");
        }
        if (!"manager".equals(viewer.get("businessRole")) || !target.get("id").equals(viewer.get("businessId"))) {
            return fail(env, "forbidden", "forbidden");
        }
        apply(target, input, "categories");
        if (input.get("categories") != null) {
            target.put("industries", industries(input.get("categories")));
        }
        return target;
    }

    private Object registerOwner(DataFetchingEnvironment env) {
        Map<String, Object> input = input(env);
        String email = (String) input.get("email");
        if (email == null || !email.contains("@") || input.get("password") == null) {
            return fail(env, "email and password are required", "invalid_input");
        }
        String domain = email.substring(email.indexOf('@') + 1).toLowerCase(Locale.ROOT);
        if (data.list("employeeEmailDomains").contains((Object) domain)) {
            return fail(env, "Employee email addresses can't be used", "email_type_validation");
        }
        if (data.customerByEmail(email) != null) {
            return fail(env, "This email address is already in use", "email_taken");
        }
        Map<String, Object> business = new LinkedHashMap<>();
        business.put("id", data.nextId("biz"));
        business.put("name", input.get("businessName"));
        business.put("type", input.get("registrationType") == null ? "single" : input.get("registrationType").toString().toLowerCase(Locale.ROOT));
        for (String key : List.of("address", "addressDetail", "municipality", "region", "postalCode", "country",
                "federalBusinessNumber", "segmentCode", "subsegmentCode", "size")) {
            business.put(key, input.get(key));
        }
        business.put("industries", industries(input.get("categories")));
        business.put("totalSavings", 0L);
        business.put("totalSpending", 0L);
        business.put("purchaseCount", 0L);
        data.add("businesses", business);

        Map<String, Object> customer = newCustomer(input, business.get("id"), "manager");
        customer.put("password", input.get("password"));
        customer.put("newsletter", Boolean.TRUE.equals(input.get("newsletter")));
        customer.put("segmentCode", input.get("segmentCode"));
        customer.put("subsegmentCode", input.get("subsegmentCode"));
        customer.put("phoneNumberExtension", input.get("phoneNumberExtension"));
        customer.put("locale", Boolean.TRUE.equals(env.getGraphQlContext().get("french")) ? "fr-CA" : "en-CA");
        data.add("customers", customer);

        Map<String, Object> loginToken = new LinkedHashMap<>();
        loginToken.put("token", customer.get("authToken"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("loginToken", loginToken);
        out.put("businessId", business.get("id"));
        out.put("customerId", customer.get("id"));
        out.put("passwordChangeRequired", false);
        return out;
    }

    private Map<String, Object> newCustomer(Map<String, Object> input, Object businessId, String role) {
        String id = data.nextId("cus");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("email", input.get("email"));
        c.put("firstName", input.get("firstName"));
        c.put("lastName", input.get("lastName"));
        c.put("honorific", input.get("honorific"));
        c.put("phoneNumber", digits(input.get("phoneNumber")));
        c.put("businessId", businessId);
        c.put("businessRole", role);
        c.put("status", "ACTIVE");
        c.put("authToken", "token-" + UUID.randomUUID());
        c.put("passwordChangeRequired", false);
        c.put("totalSpending", 0L);
        c.put("totalSavings", 0L);
        c.put("purchaseCount", 0L);
        List<Map<String, Object>> cards = new ArrayList<>();
        // The cards' region follows the business's province, as the seed's: in Quebec, QUEBEC but EAST for CRP.
        Map<String, Object> business = data.byId(businessId, "Business");
        String province = business == null ? "" : String.valueOf(business.get("region"));
        String region = province.equals("QC") ? "QUEBEC" : List.of("NL", "NS", "PE", "NB", "ON").contains(province) ? "EAST"
                : List.of("MB", "SK", "AB", "BC", "YT", "NT", "NU").contains(province) ? "WEST" : "NONE";
        String[][] kinds = {{"CRP", region.equals("QUEBEC") ? "EAST" : region}, {"RONA_CASH", region}, {"RENODEPOT", region}};
        for (int i = 0; i < kinds.length; i++) {
            String number = String.format("6%014d", Math.abs(random.nextLong() % 100000000000000L));
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("id", id + "-card-" + (i + 1));
            card.put("barcode", number);
            card.put("code", number);
            card.put("encoding", "CODE128");
            card.put("region", kinds[i][1]);
            card.put("sortOrder", (long) i + 1);
            card.put("status", "ACTIVE");
            card.put("type", kinds[i][0]);
            card.put("visible", true);
            card.put("national", false);
            card.put("assignedAt", utc(ZonedDateTime.now(ZoneOffset.UTC).minusDays(2)));
            cards.add(card);
        }
        c.put("customerCards", cards);
        return c;
    }

    private Object registerMembers(DataFetchingEnvironment env) {
        Map<String, Object> viewer = viewer(env);
        if (viewer == null) {
            return unauthorized(env);
        }
        Map<String, Object> input = input(env);
        Object businessId = input.get("businessId") != null ? input.get("businessId") : viewer.get("businessId");
        if (businessId == null || !"manager".equals(viewer.get("businessRole")) || !businessId.equals(viewer.get("businessId"))) {
            return fail(env, "forbidden", "forbidden");
        }
        Object registrants = input.get("registrants");
        for (Object r : registrants instanceof List ? (List<?>) registrants : Collections.emptyList()) {
            Map<String, Object> registrant = BackendData.map(r);
            if (data.customerByEmail((String) registrant.get("email")) != null) {
                return fail(env, "This email address is already in use: " + registrant.get("email"), "email_taken");
            }
            Map<String, Object> member = newCustomer(registrant, businessId, "member");
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("token", String.format("%06d", random.nextInt(1000000)));
            token.put("expiresAt", utc(ZonedDateTime.now(ZoneOffset.UTC).plusDays(30)));
            member.put("activationToken", token);
            member.put("locale", viewer.get("locale"));
            data.add("customers", member);
        }
        return true;
    }

    private Object registerDevice(DataFetchingEnvironment env) {
        Map<String, Object> viewer = viewer(env);
        if (viewer == null) {
            return unauthorized(env);
        }
        Map<String, Object> device = new LinkedHashMap<>(input(env));
        device.put("id", data.nextId("dev"));
        device.put("customerId", viewer.get("id"));
        device.put("status", "ACTIVE");
        data.add("devices", device);
        return device;
    }

    private Object updateDevice(DataFetchingEnvironment env) {
        if (viewer(env) == null) {
            return unauthorized(env);
        }
        Map<String, Object> input = input(env);
        Map<String, Object> device = data.byId(input.get("id"), "Device");
        if (device == null) {
            // The app drops its registration on exactly this message.
            return fail(env, "not found", "not_found");
        }
        apply(device, input);
        return device;
    }

    private Object removeDevice(DataFetchingEnvironment env) {
        Map<String, Object> input = input(env);
        Map<String, Object> device = data.byId(input.get("id"), "Device");
        if (device != null) {
            data.list("devices").remove(device);
            data.reindex();
            device.put("status", "INACTIVE");
            return device;
        }
        // Already gone (e.g. after a reset): removing is idempotent.
        Map<String, Object> gone = new LinkedHashMap<>();
        gone.put("id", input.get("id"));
        gone.put("status", "INACTIVE");
        return gone;
    }
}
