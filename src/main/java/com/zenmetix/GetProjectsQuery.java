/*
 * Describes one GraphQL query operation for the Apollo client runtime, covering both the request
 * side and the response side. On the request side, the constructor or Builder collects accountId,
 * first and after into an immutable Variables object, which marshals them for sending. On the
 * response side, each model class (Data, Node, AsMmsChargeAccount, Projects, PageInfo, Edge,
 * Node1) pairs a static $responseFields array with a Mapper that reads that level from a
 * ResponseReader and a marshaller that writes it back, nesting child mappers for child objects.
 * Within each class the array indices are shared by its Mapper, marshaller and field order, so all
 * of them must change together. The value classes cache their toString and hashCode results after
 * the first call.
 */
package com.zenmetix;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.zenmetix.type.CustomType;
import com.zenmetix.type.Status;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A charge account with its buyer and project counts and one page of its projects. Sent by
 * PurchaseHistoryProjectsRequest and ProfileChargeAccountDetailViewModel.
 */
public final class GetProjectsQuery implements Query<GetProjectsQuery.Data, GetProjectsQuery.Data, GetProjectsQuery.Variables> {
  /**
   * The query text sent to the server. Its three declared variables must match the keys written by
   * Variables, and every selected field must have a matching entry in the $responseFields array of
   * the class that reads it. Adding or removing a selection here therefore also means changing
   * that class's array, Mapper, marshaller, equals, hashCode and toString.
   */
  public static final String OPERATION_DEFINITION = "query GetProjects($accountId: ID!, $first: Int, $after: String) {\n"
      + "  node(id: $accountId) {\n"
      + "    __typename\n"
      + "    ... on MmsChargeAccount {\n"
      + "      id\n"
      + "      number\n"
      + "      name\n"
      + "      activeBuyerCount\n"
      + "      inactiveBuyerCount\n"
      + "      activeProjectCount\n"
      + "      inactiveProjectCount\n"
      + "      projects(first: $first, after: $after) {\n"
      + "        __typename\n"
      + "        pageInfo {\n"
      + "          __typename\n"
      + "          hasNextPage\n"
      + "          endCursor\n"
      + "        }\n"
      + "        edges {\n"
      + "          __typename\n"
      + "          node {\n"
      + "            __typename\n"
      + "            id\n"
      + "            number\n"
      + "            name\n"
      + "            status\n"
      + "            purchaseCount\n"
      + "            totalSpending\n"
      + "            activeBuyerCount\n"
      + "            inactiveBuyerCount\n"
      + "          }\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Same string as OPERATION_DEFINITION, because the query uses no fragment definitions that would
   * need to be appended.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * A single shared instance returned by name(). Its name must stay equal to the operation name
   * written in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetProjects";
    }
  };

  /**
   * Built once in the constructor and never replaced, so each query instance always sends the same
   * variable values.
   */
  private final GetProjectsQuery.Variables variables;

  /**
   * Only accountId is checked; first and after may be null, which leaves them null in both the
   * variable map and the marshalled output.
   */
  public GetProjectsQuery(@Nonnull String accountId, @Nullable Integer first,
      @Nullable String after) {
    Utils.checkNotNull(accountId, "accountId == null");
    variables = new GetProjectsQuery.Variables(accountId, first, after);
  }

  @Override
  public String operationId() {
    // A fixed string returned unchanged; nothing here derives it from QUERY_DOCUMENT, so changing
    // the query text does not change this value.
    return "3247e52e4e66d06dc526bf9833cc91f28ff0326c37fdf43a965d131dd2b346f3";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetProjectsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetProjectsQuery.Data> responseFieldMapper() {
    // Returns a fresh root mapper on every call. Each mapper builds its own chain of child mappers
    // through its fields.
    return new GetProjectsQuery.Data.Mapper();
  }

  @Override
  public GetProjectsQuery.Data wrapData(GetProjectsQuery.Data data) {
    // Data serves as both the parsed and the wrapped type parameter, so the parsed result is
    // passed through unchanged.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Gives builder-style construction as an alternative to the public constructor; both paths end
   * in the same null check on accountId.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable holder for the three variables. Setters return this so calls can be chained, and any
   * setter may be skipped; skipping accountId makes build() throw.
   */
  public static final class Builder {
    private @Nonnull String accountId;

    private @Nullable Integer first;

    private @Nullable String after;

    /**
     * Package-private, so callers outside com.zenmetix must obtain a Builder through
     * GetProjectsQuery.builder().
     */
    Builder() {
    }

    public Builder accountId(@Nonnull String accountId) {
      this.accountId = accountId;
      return this;
    }

    public Builder first(@Nullable Integer first) {
      this.first = first;
      return this;
    }

    public Builder after(@Nullable String after) {
      this.after = after;
      return this;
    }

    /**
     * Throws when a required variable (accountId) was never set.
     */
    public GetProjectsQuery build() {
      Utils.checkNotNull(accountId, "accountId == null");
      // The constructor repeats the accountId check, so direct construction is guarded even when
      // the Builder is not used.
      return new GetProjectsQuery(accountId, first, after);
    }
  }

  /**
   * Immutable snapshot of the request variables, exposed in two forms: as a name-to-value map and
   * as a marshaller that writes typed input fields.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull String accountId;

    private final @Nullable Integer first;

    private final @Nullable String after;

    /**
     * A LinkedHashMap keeps the order accountId, first, after. The field is transient, so it is
     * left out of Java serialization of this object.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull String accountId, @Nullable Integer first, @Nullable String after) {
      this.accountId = accountId;
      this.first = first;
      this.after = after;
      // Keys are put even when their value is null; for example, first=null still yields a "first"
      // entry mapped to null, not a missing key.
      this.valueMap.put("accountId", accountId);
      this.valueMap.put("first", first);
      this.valueMap.put("after", after);
    }

    public @Nonnull String accountId() {
      return accountId;
    }

    public @Nullable Integer first() {
      return first;
    }

    public @Nullable String after() {
      return after;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Wraps the internal map in a read-only view on each call, so callers cannot add, remove or
      // replace entries.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same three values as valueMap(), but with GraphQL input types: accountId as the
      // ID custom type, first as an Int, after as a String.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Sent through CustomType.ID rather than writeString because the query declares
          // $accountId as ID!.
          writer.writeCustom("accountId", CustomType.ID, accountId);
          writer.writeInt("first", first);
          writer.writeString("after", after);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One root field, node, whose id argument is bound to the accountId variable through a
     * kind/variableName map rather than a literal. The true flag marks node as optional in the
     * response.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("node", "node", new UnmodifiableMapBuilder<String, Object>(1)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "accountId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server returns no node for the given id.
     */
    final @Nullable Node node;

    /**
     * Caches the string built on the first toString call. Every later call returns it without
     * rebuilding.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * Written only after $hashCode has been set, so any thread that sees true through this
     * volatile flag also sees the computed hash.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Node node) {
      this.node = node;
    }

    public @Nullable Node node() {
      return this.node;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null node is written as a null object, so writing and reading a Data keeps its node
          // null.
          writer.writeObject($responseFields[0], node != null ? node.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // If two threads race here, each builds an identical string and either may be kept; the
      // result is the same in both cases.
      if ($toString == null) {
        $toString = "Data{"
          + "node=" + node
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Two Data objects are equal when both nodes are null, or when the nodes are equal by
        // Node.equals.
        return ((this.node == null) ? (that.node == null) : this.node.equals(that.node));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses multiply-by-1000003-then-XOR for each field; the int arithmetic simply wraps on
      // overflow. With node null the steps give 1 × 1000003 = 1000003, then XOR 0 stays 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (node == null) ? 0 : node.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Held as a field so a single Node.Mapper, with its own child mappers, is reused each time
       * this mapper reads a node.
       */
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The callback runs only when node is present in the response; otherwise readObject yields
        // null and Data carries a null node.
        final Node node = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Node>() {
          @Override
          public Node read(ResponseReader reader) {
            return nodeFieldMapper.map(reader);
          }
        });

        return new Data(node);
      }
    }
  }

  /**
   * The node found for accountId; asMmsChargeAccount is null unless it is a MmsChargeAccount.
   */
  public static class Node {
    /**
     * Both entries use the response key __typename. The second is an inline fragment that applies
     * only when the type name is in its list, and its fields are read from the same JSON object as
     * the first entry.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("MmsChargeAccount"))
    };

    final @Nonnull String __typename;

    /**
     * Holds the fragment's fields when it applies. AsMmsChargeAccount reads __typename again at
     * the same level, so the value appears in both objects.
     */
    final @Nullable AsMmsChargeAccount asMmsChargeAccount;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Node(@Nonnull String __typename, @Nullable AsMmsChargeAccount asMmsChargeAccount) {
      // Throws at construction when __typename is missing, because the query always selects it and
      // the field is declared non-null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.asMmsChargeAccount = asMmsChargeAccount;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable AsMmsChargeAccount asMmsChargeAccount() {
      return this.asMmsChargeAccount;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Copies the field into a local before the null check and the call, as is done
          // consistently throughout this file.
          final AsMmsChargeAccount $asMmsChargeAccount = asMmsChargeAccount;
          if ($asMmsChargeAccount != null) {
            // The fragment's marshaller writes into this same writer, not into a nested object, so
            // its fields sit flat beside __typename, as they did in the response.
            $asMmsChargeAccount.marshaller().marshal(writer);
          }
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node{"
          + "__typename=" + __typename + ", "
          + "asMmsChargeAccount=" + asMmsChargeAccount
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Node) {
        Node that = (Node) o;
        // __typename is compared without a null check, which relies on the constructor having
        // rejected null.
        return this.__typename.equals(that.__typename)
         && ((this.asMmsChargeAccount == null) ? (that.asMmsChargeAccount == null) : this.asMmsChargeAccount.equals(that.asMmsChargeAccount));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (asMmsChargeAccount == null) ? 0 : asMmsChargeAccount.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Node> {
      /**
       * Reused for every conditional read performed by this Node.Mapper instance.
       */
      final AsMmsChargeAccount.Mapper asMmsChargeAccountFieldMapper = new AsMmsChargeAccount.Mapper();

      @Override
      public Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The conditionalType argument is ignored. The mapper is called only when the reader
        // matches the fragment, and it reads the fragment's fields from the current reader.
        final AsMmsChargeAccount asMmsChargeAccount = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<AsMmsChargeAccount>() {
          @Override
          public AsMmsChargeAccount read(String conditionalType, ResponseReader reader) {
            return asMmsChargeAccountFieldMapper.map(reader);
          }
        });

        return new Node(__typename, asMmsChargeAccount);
      }
    }
  }

  public static class AsMmsChargeAccount {
    /**
     * Index order here fixes the indices used by the Mapper and marshaller below: 0 __typename, 1
     * id, 2 number, 3 name, 4–7 the four counts, 8 projects. The projects entry binds its first
     * and after arguments to the query variables of the same names.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("number", "number", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("activeBuyerCount", "activeBuyerCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("inactiveBuyerCount", "inactiveBuyerCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("activeProjectCount", "activeProjectCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("inactiveProjectCount", "inactiveProjectCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("projects", "projects", new UnmodifiableMapBuilder<String, Object>(2)
        .put("first", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "first")
        .build())
        .put("after", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "after")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Only __typename and id are required; the constructor rejects null for those two, and every
     * other field may be null.
     */
    final @Nonnull String __typename;

    final @Nonnull String id;

    final @Nullable String number;

    final @Nullable String name;

    final @Nullable Integer activeBuyerCount;

    final @Nullable Integer inactiveBuyerCount;

    final @Nullable Integer activeProjectCount;

    final @Nullable Integer inactiveProjectCount;

    final @Nullable Projects projects;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public AsMmsChargeAccount(@Nonnull String __typename, @Nonnull String id,
        @Nullable String number, @Nullable String name, @Nullable Integer activeBuyerCount,
        @Nullable Integer inactiveBuyerCount, @Nullable Integer activeProjectCount,
        @Nullable Integer inactiveProjectCount, @Nullable Projects projects) {
      // Fails fast on a missing type name or id rather than building a partial object.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.number = number;
      this.name = name;
      this.activeBuyerCount = activeBuyerCount;
      this.inactiveBuyerCount = inactiveBuyerCount;
      this.activeProjectCount = activeProjectCount;
      this.inactiveProjectCount = inactiveProjectCount;
      this.projects = projects;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String id() {
      return this.id;
    }

    public @Nullable String number() {
      return this.number;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nullable Integer activeBuyerCount() {
      return this.activeBuyerCount;
    }

    public @Nullable Integer inactiveBuyerCount() {
      return this.inactiveBuyerCount;
    }

    public @Nullable Integer activeProjectCount() {
      return this.activeProjectCount;
    }

    public @Nullable Integer inactiveProjectCount() {
      return this.inactiveProjectCount;
    }

    public @Nullable Projects projects() {
      return this.projects;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is valid only because entry 1 was created with forCustomType; moving another
          // entry to that index would make this cast throw ClassCastException.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], number);
          writer.writeString($responseFields[3], name);
          writer.writeInt($responseFields[4], activeBuyerCount);
          writer.writeInt($responseFields[5], inactiveBuyerCount);
          writer.writeInt($responseFields[6], activeProjectCount);
          writer.writeInt($responseFields[7], inactiveProjectCount);
          // Delegates to the Projects marshaller, which writes pageInfo and the edges list beneath
          // this object.
          writer.writeObject($responseFields[8], projects != null ? projects.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsMmsChargeAccount{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "number=" + number + ", "
          + "name=" + name + ", "
          + "activeBuyerCount=" + activeBuyerCount + ", "
          + "inactiveBuyerCount=" + inactiveBuyerCount + ", "
          + "activeProjectCount=" + activeProjectCount + ", "
          + "inactiveProjectCount=" + inactiveProjectCount + ", "
          + "projects=" + projects
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsMmsChargeAccount) {
        AsMmsChargeAccount that = (AsMmsChargeAccount) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.number == null) ? (that.number == null) : this.number.equals(that.number))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.activeBuyerCount == null) ? (that.activeBuyerCount == null) : this.activeBuyerCount.equals(that.activeBuyerCount))
         && ((this.inactiveBuyerCount == null) ? (that.inactiveBuyerCount == null) : this.inactiveBuyerCount.equals(that.inactiveBuyerCount))
         && ((this.activeProjectCount == null) ? (that.activeProjectCount == null) : this.activeProjectCount.equals(that.activeProjectCount))
         && ((this.inactiveProjectCount == null) ? (that.inactiveProjectCount == null) : this.inactiveProjectCount.equals(that.inactiveProjectCount))
         && ((this.projects == null) ? (that.projects == null) : this.projects.equals(that.projects));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Combines nine fields in the same order that equals compares them, with 0 standing in for
      // each null field, so equal objects always produce equal hashes.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= (number == null) ? 0 : number.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (activeBuyerCount == null) ? 0 : activeBuyerCount.hashCode();
        h *= 1000003;
        h ^= (inactiveBuyerCount == null) ? 0 : inactiveBuyerCount.hashCode();
        h *= 1000003;
        h ^= (activeProjectCount == null) ? 0 : activeProjectCount.hashCode();
        h *= 1000003;
        h ^= (inactiveProjectCount == null) ? 0 : inactiveProjectCount.hashCode();
        h *= 1000003;
        h ^= (projects == null) ? 0 : projects.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsMmsChargeAccount> {
      final Projects.Mapper projectsFieldMapper = new Projects.Mapper();

      @Override
      public AsMmsChargeAccount map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ID custom type is read back as a String, matching the type of the id field.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String number = reader.readString($responseFields[2]);
        final String name = reader.readString($responseFields[3]);
        final Integer activeBuyerCount = reader.readInt($responseFields[4]);
        final Integer inactiveBuyerCount = reader.readInt($responseFields[5]);
        final Integer activeProjectCount = reader.readInt($responseFields[6]);
        final Integer inactiveProjectCount = reader.readInt($responseFields[7]);
        // Reads the paged projects connection with a single Projects.Mapper that is kept as a
        // field and reused across reads.
        final Projects projects = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<Projects>() {
          @Override
          public Projects read(ResponseReader reader) {
            return projectsFieldMapper.map(reader);
          }
        });

        return new AsMmsChargeAccount(__typename, id, number, name, activeBuyerCount,
            inactiveBuyerCount, activeProjectCount, inactiveProjectCount, projects);
      }
    }
  }

  public static class Projects {
    /**
     * __typename is required, while pageInfo and edges are marked optional, so a response may
     * leave either of them out.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("pageInfo", "pageInfo", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable PageInfo pageInfo;

    /**
     * The list as built by the reader. It is stored without copying, so its contents are part of
     * equality and hashing.
     */
    final @Nullable List<Edge> edges;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Projects(@Nonnull String __typename, @Nullable PageInfo pageInfo,
        @Nullable List<Edge> edges) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.pageInfo = pageInfo;
      this.edges = edges;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable PageInfo pageInfo() {
      return this.pageInfo;
    }

    public @Nullable List<Edge> edges() {
      return this.edges;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], pageInfo != null ? pageInfo.marshaller() : null);
          // The ListWriter is called with the edges list and writes one object per item through
          // that edge's own marshaller, in list order.
          writer.writeList($responseFields[2], edges, new ResponseWriter.ListWriter<Edge>() {
            @Override
            public void write(List<Edge> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Edge $item : items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Projects{"
          + "__typename=" + __typename + ", "
          + "pageInfo=" + pageInfo + ", "
          + "edges=" + edges
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Projects) {
        Projects that = (Projects) o;
        return this.__typename.equals(that.__typename)
         && ((this.pageInfo == null) ? (that.pageInfo == null) : this.pageInfo.equals(that.pageInfo))
         && ((this.edges == null) ? (that.edges == null) : this.edges.equals(that.edges));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (pageInfo == null) ? 0 : pageInfo.hashCode();
        h *= 1000003;
        // Uses List.hashCode, which depends on the element order and on each Edge's hash, so the
        // same edges in a different order give a different value.
        h ^= (edges == null) ? 0 : edges.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Projects> {
      final PageInfo.Mapper pageInfoFieldMapper = new PageInfo.Mapper();

      final Edge.Mapper edgeFieldMapper = new Edge.Mapper();

      @Override
      public Projects map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final PageInfo pageInfo = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<PageInfo>() {
          @Override
          public PageInfo read(ResponseReader reader) {
            return pageInfoFieldMapper.map(reader);
          }
        });
        // Each list item is read as an object and mapped by the shared edgeFieldMapper; the list
        // keeps the order of the response.
        final List<Edge> edges = reader.readList($responseFields[2], new ResponseReader.ListReader<Edge>() {
          @Override
          public Edge read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Edge>() {
              @Override
              public Edge read(ResponseReader reader) {
                return edgeFieldMapper.map(reader);
              }
            });
          }
        });

        return new Projects(__typename, pageInfo, edges);
      }
    }
  }

  /**
   * Paging state of the connection: endCursor is sent back as after for the next page,
   * and hasNextPage false means the last page has been read.
   */
  public static class PageInfo {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("endCursor", "endCursor", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * A primitive boolean, because the query declares hasNextPage as non-null (the false flag in
     * its ResponseField).
     */
    final boolean hasNextPage;

    final @Nullable String endCursor;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public PageInfo(@Nonnull String __typename, boolean hasNextPage, @Nullable String endCursor) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.hasNextPage = hasNextPage;
      this.endCursor = endCursor;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public boolean hasNextPage() {
      return this.hasNextPage;
    }

    public @Nullable String endCursor() {
      return this.endCursor;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], hasNextPage);
          writer.writeString($responseFields[2], endCursor);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PageInfo{"
          + "__typename=" + __typename + ", "
          + "hasNextPage=" + hasNextPage + ", "
          + "endCursor=" + endCursor
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PageInfo) {
        PageInfo that = (PageInfo) o;
        return this.__typename.equals(that.__typename)
         && this.hasNextPage == that.hasNextPage
         && ((this.endCursor == null) ? (that.endCursor == null) : this.endCursor.equals(that.endCursor));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        // Boxes the flag in order to hash it; Boolean.hashCode gives 1231 for true and 1237 for
        // false.
        h ^= Boolean.valueOf(hasNextPage).hashCode();
        h *= 1000003;
        h ^= (endCursor == null) ? 0 : endCursor.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<PageInfo> {
      @Override
      public PageInfo map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Read as a Boolean and stored as a primitive, which depends on the field being present,
        // since it is declared non-null.
        final boolean hasNextPage = reader.readBoolean($responseFields[1]);
        final String endCursor = reader.readString($responseFields[2]);

        return new PageInfo(__typename, hasNextPage, endCursor);
      }
    }
  }

  public static class Edge {
    /**
     * Wraps one project node of the connection; node is marked optional, so an edge may carry no
     * project.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("node", "node", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Named Node1 to distinguish it from the top-level Node, which is a different shape.
     */
    final @Nullable Node1 node;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Edge(@Nonnull String __typename, @Nullable Node1 node) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.node = node;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable Node1 node() {
      return this.node;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], node != null ? node.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Edge{"
          + "__typename=" + __typename + ", "
          + "node=" + node
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Edge) {
        Edge that = (Edge) o;
        return this.__typename.equals(that.__typename)
         && ((this.node == null) ? (that.node == null) : this.node.equals(that.node));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (node == null) ? 0 : node.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Edge> {
      /**
       * Shared by every edge this mapper reads, including each item of the edges list.
       */
      final Node1.Mapper node1FieldMapper = new Node1.Mapper();

      @Override
      public Edge map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Node1 node = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Node1>() {
          @Override
          public Node1 read(ResponseReader reader) {
            return node1FieldMapper.map(reader);
          }
        });

        return new Edge(__typename, node);
      }
    }
  }

  public static class Node1 {
    /**
     * Indices 0–8 are shared by the Mapper and marshaller. Status is declared here as a plain
     * string field and converted to the Status enum only in Java code.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("number", "number", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("purchaseCount", "purchaseCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalSpending", "totalSpending", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("activeBuyerCount", "activeBuyerCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("inactiveBuyerCount", "inactiveBuyerCount", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String id;

    final @Nullable String number;

    final @Nullable String name;

    /**
     * Kept as an enum. The raw string from the response is not stored alongside it.
     */
    final @Nullable Status status;

    final @Nullable Integer purchaseCount;

    final @Nullable Integer totalSpending;

    final @Nullable Integer activeBuyerCount;

    final @Nullable Integer inactiveBuyerCount;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Node1(@Nonnull String __typename, @Nonnull String id, @Nullable String number,
        @Nullable String name, @Nullable Status status, @Nullable Integer purchaseCount,
        @Nullable Integer totalSpending, @Nullable Integer activeBuyerCount,
        @Nullable Integer inactiveBuyerCount) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.number = number;
      this.name = name;
      this.status = status;
      this.purchaseCount = purchaseCount;
      this.totalSpending = totalSpending;
      this.activeBuyerCount = activeBuyerCount;
      this.inactiveBuyerCount = inactiveBuyerCount;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String id() {
      return this.id;
    }

    public @Nullable String number() {
      return this.number;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nullable Status status() {
      return this.status;
    }

    public @Nullable Integer purchaseCount() {
      return this.purchaseCount;
    }

    public @Nullable Integer totalSpending() {
      return this.totalSpending;
    }

    public @Nullable Integer activeBuyerCount() {
      return this.activeBuyerCount;
    }

    public @Nullable Integer inactiveBuyerCount() {
      return this.inactiveBuyerCount;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], number);
          writer.writeString($responseFields[3], name);
          // Writes the enum constant's name as the string, so writing and reading again passes
          // that name back through Status.safeValueOf.
          writer.writeString($responseFields[4], status != null ? status.name() : null);
          writer.writeInt($responseFields[5], purchaseCount);
          writer.writeInt($responseFields[6], totalSpending);
          writer.writeInt($responseFields[7], activeBuyerCount);
          writer.writeInt($responseFields[8], inactiveBuyerCount);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node1{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "number=" + number + ", "
          + "name=" + name + ", "
          + "status=" + status + ", "
          + "purchaseCount=" + purchaseCount + ", "
          + "totalSpending=" + totalSpending + ", "
          + "activeBuyerCount=" + activeBuyerCount + ", "
          + "inactiveBuyerCount=" + inactiveBuyerCount
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Node1) {
        Node1 that = (Node1) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.number == null) ? (that.number == null) : this.number.equals(that.number))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))
         && ((this.purchaseCount == null) ? (that.purchaseCount == null) : this.purchaseCount.equals(that.purchaseCount))
         && ((this.totalSpending == null) ? (that.totalSpending == null) : this.totalSpending.equals(that.totalSpending))
         && ((this.activeBuyerCount == null) ? (that.activeBuyerCount == null) : this.activeBuyerCount.equals(that.activeBuyerCount))
         && ((this.inactiveBuyerCount == null) ? (that.inactiveBuyerCount == null) : this.inactiveBuyerCount.equals(that.inactiveBuyerCount));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= (number == null) ? 0 : number.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        h *= 1000003;
        h ^= (purchaseCount == null) ? 0 : purchaseCount.hashCode();
        h *= 1000003;
        h ^= (totalSpending == null) ? 0 : totalSpending.hashCode();
        h *= 1000003;
        h ^= (activeBuyerCount == null) ? 0 : activeBuyerCount.hashCode();
        h *= 1000003;
        h ^= (inactiveBuyerCount == null) ? 0 : inactiveBuyerCount.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Node1> {
      @Override
      public Node1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String number = reader.readString($responseFields[2]);
        final String name = reader.readString($responseFields[3]);
        // Reads status as a string first, because the ResponseField is a string field, not an enum
        // field.
        final String statusStr = reader.readString($responseFields[4]);
        // Only non-null strings go through Status.safeValueOf; a missing status stays null rather
        // than becoming an enum value.
        final Status status = statusStr != null ? Status.safeValueOf(statusStr) : null;
        final Integer purchaseCount = reader.readInt($responseFields[5]);
        final Integer totalSpending = reader.readInt($responseFields[6]);
        final Integer activeBuyerCount = reader.readInt($responseFields[7]);
        final Integer inactiveBuyerCount = reader.readInt($responseFields[8]);

        // Argument order must match the Node1 constructor parameters; several of them share the
        // types Integer or String, so a swap would still compile.
        return new Node1(__typename, id, number, name, status, purchaseCount, totalSpending,
            activeBuyerCount, inactiveBuyerCount);
      }
    }
  }
}
