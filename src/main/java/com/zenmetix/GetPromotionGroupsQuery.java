/*
 * Describes a paged GraphQL query over promotion groups, taking an optional page size $first and
 * cursor $after, and turns its JSON reply into immutable Java objects. A caller fills a Builder,
 * which makes a Variables object holding the two inputs; Variables supplies both the map of values
 * and the marshaller that writes them into the request. The reply is parsed top-down: Data.Mapper
 * hands the promotionGroups object to PromotionGroups.Mapper, which reads each edge through
 * Edge.Mapper, Node.Mapper and Banner.Mapper, and reads pageInfo through PageInfo.Mapper. Each
 * value class keeps one static $responseFields table that its Mapper and its marshaller both index
 * by position, so the two stay in step. Every value class also caches its toString and hashCode on
 * first use.
 */
package com.zenmetix;

import com.apollographql.apollo.api.Input;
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
import com.zenmetix.type.BannerCode;
import com.zenmetix.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One page of promotion groups (the offer groups shown per banner), with pageInfo telling
 * whether another page follows.
 */
public final class GetPromotionGroupsQuery implements Query<GetPromotionGroupsQuery.Data, GetPromotionGroupsQuery.Data, GetPromotionGroupsQuery.Variables> {
  /**
   * The selection lists the same fields, in the same order, as the $responseFields tables below;
   * a field added here also needs an entry there, a read in the Mapper and a write in the
   * marshaller.
   */
  public static final String OPERATION_DEFINITION = "query GetPromotionGroups($first: Int, $after: String) {\n"
      + "  promotionGroups(first: $first, after: $after) {\n"
      + "    __typename\n"
      + "    edges {\n"
      + "      __typename\n"
      + "      node {\n"
      + "        __typename\n"
      + "        id\n"
      + "        code\n"
      + "        title\n"
      + "        displayStyle\n"
      + "        sortOrder\n"
      + "        status\n"
      + "        targetUrl\n"
      + "        banner {\n"
      + "          __typename\n"
      + "          code\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "    pageInfo {\n"
      + "      __typename\n"
      + "      hasNextPage\n"
      + "      endCursor\n"
      + "    }\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance whose name matches the operation name written in the query text; the two
   * should agree.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetPromotionGroups";
    }
  };

  /**
   * Set once in the constructor and never replaced, so variables() returns the same object every
   * time.
   */
  private final GetPromotionGroupsQuery.Variables variables;

  /**
   * Each Input must itself be non-null; leaving a variable out is expressed with Input.absent(),
   * not with a null reference. For example, Input.fromNullable(20) together with Input.absent()
   * sends first=20 and no after.
   */
  public GetPromotionGroupsQuery(@Nonnull Input<Integer> first, @Nonnull Input<String> after) {
    Utils.checkNotNull(first, "first == null");
    Utils.checkNotNull(after, "after == null");
    variables = new GetPromotionGroupsQuery.Variables(first, after);
  }

  @Override
  public String operationId() {
    // The SHA-256 of QUERY_DOCUMENT; the two must be edited together.
    return "4b4829adb4d32f760de46543c622e76ffd2dd04b1385dd2241a0acd278722022";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetPromotionGroupsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetPromotionGroupsQuery.Data> responseFieldMapper() {
    // A fresh Mapper is made on each call, and each Mapper builds its own chain of nested mappers.
    return new GetPromotionGroupsQuery.Data.Mapper();
  }

  @Override
  public GetPromotionGroupsQuery.Data wrapData(GetPromotionGroupsQuery.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The only way to get a Builder from outside the package, because the Builder constructor is
   * package-private.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Both start as absent, so a variable whose setter is never called is left out of the value
     * map and of the request.
     */
    private Input<Integer> first = Input.absent();

    private Input<String> after = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable(null) still counts as defined, so first(null) cannot undo an earlier
     * first(20); only a new Builder brings a variable back to absent.
     */
    public Builder first(@Nullable Integer first) {
      this.first = Input.fromNullable(first);
      return this;
    }

    public Builder after(@Nullable String after) {
      this.after = Input.fromNullable(after);
      return this;
    }

    /**
     * May be called more than once; each call makes a new query from the Inputs the builder holds
     * at that moment.
     */
    public GetPromotionGroupsQuery build() {
      return new GetPromotionGroupsQuery(first, after);
    }
  }

  /**
   * Holds the two Input values and exposes them in two forms: as a map and as a marshaller. Both
   * forms skip the same undefined inputs.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull Input<Integer> first;

    private final @Nonnull Input<String> after;

    /**
     * Transient, so Java serialization leaves it out. LinkedHashMap keeps the order the keys were
     * inserted, which puts first ahead of after.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull Input<Integer> first, @Nonnull Input<String> after) {
      this.first = first;
      this.after = after;
      // A variable is sent only once its builder method was called; after(null) sends an
      // explicit null.
      if (first.defined) {
        this.valueMap.put("first", first.value);
      }
      if (after.defined) {
        this.valueMap.put("after", after.value);
      }
    }

    public @Nonnull Input<Integer> first() {
      return first;
    }

    public @Nonnull Input<String> after() {
      return after;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so the map filled in the constructor cannot be changed from
      // outside.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Uses the same defined checks as the constructor, so the written JSON always has the
          // same keys as valueMap(). With only after("abc") set, just "after":"abc" is written.
          if (first.defined) {
            // first.value may be null here when first(null) was called, because the null is still
            // defined.
            writer.writeInt("first", first.value);
          }
          if (after.defined) {
            writer.writeString("after", after.value);
          }
        }
      };
    }
  }

  /**
   * Root of the reply. Its single field may be null, and equals, hashCode and toString handle that
   * case.
   */
  public static class Data implements Operation.Data {
    /**
     * The arguments map does not hold literal values. It links the field's first and after
     * arguments to the operation variables of the same names, whose values come from Variables.
     * The true flag marks the field as optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("promotionGroups", "promotionGroups", new UnmodifiableMapBuilder<String, Object>(2)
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
     * Null when the server returns no promotionGroups object, because the field is optional.
     */
    final @Nullable PromotionGroups promotionGroups;

    /**
     * Cache fields shared by toString and hashCode. The data fields are final, so a cached value
     * never goes stale.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable PromotionGroups promotionGroups) {
      this.promotionGroups = promotionGroups;
    }

    public @Nullable PromotionGroups promotionGroups() {
      return this.promotionGroups;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null promotionGroups is written as a JSON null, so writing back and reading again
          // gives an equal Data.
          writer.writeObject($responseFields[0], promotionGroups != null ? promotionGroups.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and reused after that. If two threads race, both build the same
      // string.
      if ($toString == null) {
        $toString = "Data{"
          + "promotionGroups=" + promotionGroups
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
        // Two Data objects with null promotionGroups are equal.
        return ((this.promotionGroups == null) ? (that.promotionGroups == null) : this.promotionGroups.equals(that.promotionGroups));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The value is stored before the flag is set, and both are volatile, so a thread that sees
      // the flag true also sees the stored value. With promotionGroups null: h = 1 * 1000003 =
      // 1000003, and XOR with 0 leaves 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (promotionGroups == null) ? 0 : promotionGroups.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final PromotionGroups.Mapper promotionGroupsFieldMapper = new PromotionGroups.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject is given a callback instead of a result, so the nested reader is positioned
        // inside promotionGroups when the child mapper runs.
        final PromotionGroups promotionGroups = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<PromotionGroups>() {
          @Override
          public PromotionGroups read(ResponseReader reader) {
            return promotionGroupsFieldMapper.map(reader);
          }
        });
        return new Data(promotionGroups);
      }
    }
  }

  /**
   * Holds one page: the edges in the order the server sent them, plus the cursor data needed to
   * ask for the next page.
   */
  public static class PromotionGroups {
    /**
     * Positions matter: the Mapper reads index 0, 1, 2 and the marshaller writes the same indices.
     * edges is optional (true) and pageInfo is required (false).
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("pageInfo", "pageInfo", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable List<Edge> edges;

    final @Nonnull PageInfo pageInfo;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * __typename and pageInfo are checked and throw on null, while edges may be null. This matches
     * the optional flags in $responseFields.
     */
    public PromotionGroups(@Nonnull String __typename, @Nullable List<Edge> edges,
        @Nonnull PageInfo pageInfo) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.edges = edges;
      this.pageInfo = Utils.checkNotNull(pageInfo, "pageInfo == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable List<Edge> edges() {
      return this.edges;
    }

    public @Nonnull PageInfo pageInfo() {
      return this.pageInfo;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each Edge is written through its own marshaller, so the nesting of the written JSON
          // mirrors the nesting that was read.
          writer.writeList($responseFields[1], edges, new ResponseWriter.ListWriter<Edge>() {
            @Override
            public void write(List<Edge> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Edge item : items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          // No null check here, unlike node or banner, because the constructor never allows a null
          // pageInfo.
          writer.writeObject($responseFields[2], pageInfo.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PromotionGroups{"
          + "__typename=" + __typename + ", "
          + "edges=" + edges + ", "
          + "pageInfo=" + pageInfo
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PromotionGroups) {
        PromotionGroups that = (PromotionGroups) o;
        // __typename and pageInfo are never null, so they are compared directly. Only edges needs
        // the null-aware comparison.
        return this.__typename.equals(that.__typename)
         && ((this.edges == null) ? (that.edges == null) : this.edges.equals(that.edges))
         && this.pageInfo.equals(that.pageInfo);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Mixes the fields in declaration order with the same multiply-then-XOR step used elsewhere,
      // so the fields checked by equals are exactly the fields hashed.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (edges == null) ? 0 : edges.hashCode();
        h *= 1000003;
        h ^= pageInfo.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<PromotionGroups> {
      /**
       * Kept as fields, so one pair of child mappers serves every edge and every page read by this
       * Mapper.
       */
      final Edge.Mapper edgeFieldMapper = new Edge.Mapper();

      final PageInfo.Mapper pageInfoFieldMapper = new PageInfo.Mapper();

      @Override
      public PromotionGroups map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The list callback runs once per array element, and each element is parsed by the shared
        // edgeFieldMapper.
        final List<Edge> edges = reader.readList($responseFields[1], new ResponseReader.ListReader<Edge>() {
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
        final PageInfo pageInfo = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<PageInfo>() {
          @Override
          public PageInfo read(ResponseReader reader) {
            return pageInfoFieldMapper.map(reader);
          }
        });
        // If the reply has no pageInfo, readObject's result is null and the constructor throws,
        // rather than building a page without cursor data.
        return new PromotionGroups(__typename, edges, pageInfo);
      }
    }
  }

  /**
   * Wraps one node. The node may be null, and an Edge with a null node is still kept in the list.
   */
  public static class Edge {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("node", "node", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable Node node;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Edge(@Nonnull String __typename, @Nullable Node node) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.node = node;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable Node node() {
      return this.node;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null node is written as a JSON null instead of calling a marshaller on it.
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
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (node == null) ? 0 : node.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Edge> {
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public Edge map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Parsing of node is handed to nodeFieldMapper, which in turn handles the nested banner.
        final Node node = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Node>() {
          @Override
          public Node read(ResponseReader reader) {
            return nodeFieldMapper.map(reader);
          }
        });
        return new Edge(__typename, node);
      }
    }
  }

  /**
   * One promotion group. Only __typename and id are required, and every other field may be null
   * when the server leaves it out.
   */
  public static class Node {
    /**
     * id uses CustomType.ID, so it goes through the custom type path and not the plain string
     * path. The Mapper and marshaller both cast index 1 to CustomTypeField, so moving this entry
     * would make that cast fail.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("code", "code", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("displayStyle", "displayStyle", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("sortOrder", "sortOrder", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("targetUrl", "targetUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("banner", "banner", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String id;

    final @Nullable String code;

    final @Nullable String title;

    final @Nullable String displayStyle;

    /**
     * Boxed Integer instead of int, so a missing sortOrder stays null instead of becoming 0.
     */
    final @Nullable Integer sortOrder;

    final @Nullable String status;

    final @Nullable String targetUrl;

    final @Nullable Banner banner;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Node(@Nonnull String __typename, @Nonnull String id, @Nullable String code,
        @Nullable String title, @Nullable String displayStyle, @Nullable Integer sortOrder,
        @Nullable String status, @Nullable String targetUrl, @Nullable Banner banner) {
      // Only these two are checked for null. A reply without id fails here, while the other fields
      // simply stay null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.code = code;
      this.title = title;
      this.displayStyle = displayStyle;
      this.sortOrder = sortOrder;
      this.status = status;
      this.targetUrl = targetUrl;
      this.banner = banner;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String id() {
      return this.id;
    }

    public @Nullable String code() {
      return this.code;
    }

    public @Nullable String title() {
      return this.title;
    }

    public @Nullable String displayStyle() {
      return this.displayStyle;
    }

    public @Nullable Integer sortOrder() {
      return this.sortOrder;
    }

    public @Nullable String status() {
      return this.status;
    }

    public @Nullable String targetUrl() {
      return this.targetUrl;
    }

    public @Nullable Banner banner() {
      return this.banner;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Needs the cast because the table's element type is ResponseField, while forCustomType
          // created a CustomTypeField.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], code);
          writer.writeString($responseFields[3], title);
          writer.writeString($responseFields[4], displayStyle);
          // sortOrder may be null; it is passed on as it is, without unboxing.
          writer.writeInt($responseFields[5], sortOrder);
          writer.writeString($responseFields[6], status);
          writer.writeString($responseFields[7], targetUrl);
          writer.writeObject($responseFields[8], banner != null ? banner.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "code=" + code + ", "
          + "title=" + title + ", "
          + "displayStyle=" + displayStyle + ", "
          + "sortOrder=" + sortOrder + ", "
          + "status=" + status + ", "
          + "targetUrl=" + targetUrl + ", "
          + "banner=" + banner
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
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.code == null) ? (that.code == null) : this.code.equals(that.code))
         && ((this.title == null) ? (that.title == null) : this.title.equals(that.title))
         && ((this.displayStyle == null) ? (that.displayStyle == null) : this.displayStyle.equals(that.displayStyle))
         && ((this.sortOrder == null) ? (that.sortOrder == null) : this.sortOrder.equals(that.sortOrder))
         && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))
         && ((this.targetUrl == null) ? (that.targetUrl == null) : this.targetUrl.equals(that.targetUrl))
         && ((this.banner == null) ? (that.banner == null) : this.banner.equals(that.banner));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Follows the field order of equals. Each null optional field adds 0 after the multiply, so,
      // for example, a null code and a null title still change h through the multiplications.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        h *= 1000003;
        h ^= (title == null) ? 0 : title.hashCode();
        h *= 1000003;
        h ^= (displayStyle == null) ? 0 : displayStyle.hashCode();
        h *= 1000003;
        h ^= (sortOrder == null) ? 0 : sortOrder.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        h *= 1000003;
        h ^= (targetUrl == null) ? 0 : targetUrl.hashCode();
        h *= 1000003;
        h ^= (banner == null) ? 0 : banner.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Node> {
      final Banner.Mapper bannerFieldMapper = new Banner.Mapper();

      @Override
      public Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readCustomType is given the ID field entry and returns a String here. This depends on
        // index 1 being the CustomTypeField.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String code = reader.readString($responseFields[2]);
        final String title = reader.readString($responseFields[3]);
        final String displayStyle = reader.readString($responseFields[4]);
        final Integer sortOrder = reader.readInt($responseFields[5]);
        final String status = reader.readString($responseFields[6]);
        final String targetUrl = reader.readString($responseFields[7]);
        final Banner banner = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<Banner>() {
          @Override
          public Banner read(ResponseReader reader) {
            return bannerFieldMapper.map(reader);
          }
        });
        // The arguments must follow the constructor's parameter order. Several of them are Strings
        // next to each other, so swapping two would still compile but would store values in the
        // wrong fields.
        return new Node(__typename, id, code, title, displayStyle, sortOrder, status, targetUrl, banner);
      }
    }
  }

  /**
   * The banner a group belongs to. Its code is read as text and then turned into a BannerCode enum
   * value.
   */
  public static class Banner {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("code", "code", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Stored as an enum and not as the raw string, so equality and hashing use the enum value.
     */
    final @Nullable BannerCode code;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Banner(@Nonnull String __typename, @Nullable BannerCode code) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.code = code;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable BannerCode code() {
      return this.code;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes the enum constant's name, which Banner.Mapper reads back through
          // BannerCode.safeValueOf. A null code is written as a JSON null.
          writer.writeString($responseFields[1], code != null ? code.name() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Banner{"
          + "__typename=" + __typename + ", "
          + "code=" + code
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Banner) {
        Banner that = (Banner) o;
        return this.__typename.equals(that.__typename)
         && ((this.code == null) ? (that.code == null) : this.code.equals(that.code));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Banner> {
      @Override
      public Banner map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String codeStr = reader.readString($responseFields[1]);
        // The null check comes first, so safeValueOf is only called with text that was actually
        // present.
        final BannerCode code = codeStr != null ? BannerCode.safeValueOf(codeStr) : null;
        return new Banner(__typename, code);
      }
    }
  }

  /**
   * pageInfo and hasNextPage are required: the caller takes a null pageInfo for "start from the
   * first page", so a page without one would be requested again and again.
   */
  public static class PageInfo {
    /**
     * hasNextPage is marked required (false), while endCursor may be absent, for instance when the
     * page is empty.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("endCursor", "endCursor", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Primitive boolean, so a PageInfo always has a true or false value and never null.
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
          // Written as a JSON boolean, matching readBoolean in the Mapper.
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
        h ^= __typename.hashCode();
        h *= 1000003;
        // Boolean.hashCode is 1231 for true and 1237 for false, so two PageInfo objects that
        // differ only in hasNextPage get different hashes.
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
        // The Boolean from readBoolean is unboxed into a primitive here; if the reply held null,
        // the unboxing would throw a NullPointerException.
        final boolean hasNextPage = reader.readBoolean($responseFields[1]);
        final String endCursor = reader.readString($responseFields[2]);
        // endCursor is passed on even when it is null; only __typename is checked by the
        // constructor.
        return new PageInfo(__typename, hasNextPage, endCursor);
      }
    }
  }
}
