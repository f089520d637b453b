/*
 * Models one GraphQL query that fetches a single promotion by its id, and converts between
 * response data and typed Java objects. The top-level class holds the query text, a fixed
 * operation name and identifier, and a Variables object carrying the one required id. On read,
 * Data.Mapper reads the "promotion" field through Promotion.Mapper, which reads the nested
 * "promotionGroup" through PromotionGroup.Mapper. Each result class has a matching marshaller that
 * writes the same fields back by the same indexes. Each class's $responseFields array is shared by
 * its reader and its writer, so the array order, the index numbers and the query's selection set
 * must stay in step.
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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class GetPromotionQuery implements Query<GetPromotionQuery.Data, GetPromotionQuery.Data, GetPromotionQuery.Variables> {
  /**
   * Query text sent to the server; it declares one variable, $id of non-null type ID, whose value
   * comes from Variables. Promotion's $responseFields lists the selected promotion fields in the
   * same order.
   */
  public static final String OPERATION_DEFINITION = "query GetPromotion($id: ID!) {\n"
      + "  promotion(id: $id) {\n"
      + "    __typename\n"
      + "    description\n"
      + "    discountAmountCents\n"
      + "    discountPercent\n"
      + "    endDate\n"
      + "    code\n"
      + "    id\n"
      + "    imageUrl\n"
      + "    originalPriceCents\n"
      + "    productDescription\n"
      + "    productSku\n"
      + "    productUrl\n"
      + "    promotionUrl\n"
      + "    salePriceCents\n"
      + "    sortOrder\n"
      + "    startDate\n"
      + "    status\n"
      + "    subtitle\n"
      + "    terms\n"
      + "    title\n"
      + "    promotionGroup {\n"
      + "      __typename\n"
      + "      targetUrl\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Same string as OPERATION_DEFINITION; queryDocument() returns it.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance for every query object; its name matches the operation name "GetPromotion"
   * in the query text.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetPromotion";
    }
  };

  /**
   * Built once in the constructor and never replaced, so every call to variables() returns the
   * same object.
   */
  private final GetPromotionQuery.Variables variables;

  /**
   * Rejects a null id before building Variables, so every query instance carries exactly one
   * non-null id.
   */
  public GetPromotionQuery(@Nonnull String id) {
    Utils.checkNotNull(id, "id == null");
    variables = new GetPromotionQuery.Variables(id);
  }

  @Override
  public String operationId() {
    // Fixed string, identical for every instance whatever id was passed; it does not depend on the
    // variables.
    return "11b6c70ac159c6ab122fe0ec8453e4e6380c9cda1c5b46ea93bf3d04acae1b6c";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetPromotionQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetPromotionQuery.Data> responseFieldMapper() {
    // Returns a fresh mapper on each call; the mapper holds its own nested Promotion.Mapper.
    return new GetPromotionQuery.Data.Mapper();
  }

  @Override
  public GetPromotionQuery.Data wrapData(GetPromotionQuery.Data data) {
    // Identity, because both the data type and the wrapped type of this Query are Data.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the id step by step; id starts null despite its annotation and is only checked when
   * build() runs.
   */
  public static final class Builder {
    private @Nonnull String id;

    Builder() {
    }

    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    /**
     * Fails here if id() was never called or was given null; the constructor then repeats the same
     * check.
     */
    public GetPromotionQuery build() {
      Utils.checkNotNull(id, "id == null");
      return new GetPromotionQuery(id);
    }
  }

  /**
   * Holds the single id variable both as a typed field and as a name-to-value map, and writes it
   * to the request through marshaller().
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull String id;

    /**
     * Filled once in the constructor with the single key "id"; LinkedHashMap keeps insertion
     * order, and transient leaves it out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull String id) {
      this.id = id;
      this.valueMap.put("id", id);
    }

    public @Nonnull String id() {
      return id;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view, so callers cannot add or remove variables; the backing map is never
      // changed after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the id as custom type ID rather than as a plain string, so the value goes
          // through whatever handling is set up for that custom type.
          writer.writeCustom("id", CustomType.ID, id);
        }
      };
    }
  }

  /**
   * Root of the response: a single nullable promotion, with cached toString and hashCode.
   */
  public static class Data implements Operation.Data {
    /**
     * One entry describing the "promotion" field. Its argument map binds the field argument "id"
     * to the operation variable named "id" (kind "Variable"). The true flag marks the field
     * optional, so a null promotion is accepted.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("promotion", "promotion", new UnmodifiableMapBuilder<String, Object>(1)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response carries no promotion for the given id.
     */
    final @Nullable Promotion promotion;

    /**
     * Built lazily by toString(); all fields are final, so the cached text never goes stale.
     */
    private volatile String $toString;

    /**
     * Holds the computed hash once $hashCodeMemoized is set. If two threads race, both compute the
     * same value from the final fields.
     */
    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Promotion promotion) {
      this.promotion = promotion;
    }

    public @Nullable Promotion promotion() {
      return this.promotion;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null promotion is written as a null object; otherwise the nested Promotion
          // marshaller writes its fields.
          writer.writeObject($responseFields[0], promotion != null ? promotion.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The nested Promotion's own cached toString is concatenated in, giving for example
      // "Data{promotion=null}" when no promotion was returned.
      if ($toString == null) {
        $toString = "Data{"
          + "promotion=" + promotion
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
        // Two Data objects are equal when both promotions are null or the promotions are equal;
        // instanceof also accepts subclasses, since Data is not final.
        return ((this.promotion == null) ? (that.promotion == null) : this.promotion.equals(that.promotion));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with a null promotion, h = 1 * 1000003 = 1000003, then XOR with 0 leaves 1000003,
      // which is cached and returned on later calls.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (promotion == null) ? 0 : promotion.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every promotion it reads.
       */
      final Promotion.Mapper promotionFieldMapper = new Promotion.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the "promotion" object by delegating the nested fields to promotionFieldMapper;
        // the result may be null, which the Data constructor allows.
        final Promotion promotion = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Promotion>() {
          @Override
          public Promotion read(ResponseReader reader) {
            return promotionFieldMapper.map(reader);
          }
        });

        return new Data(promotion);
      }
    }
  }

  /**
   * One promotion's selected fields. Only __typename and id are required; every other field may be
   * null.
   */
  public static class Promotion {
    /**
     * Index order here is the contract used by marshal() and Mapper.map(): index 0 is __typename,
     * 6 is id, 20 is promotionGroup. Entries 4, 6 and 15 are built with forCustomType, and the
     * code casts them to CustomTypeField, so changing their kind breaks those casts. Only
     * __typename and id have the optional flag set to false.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("discountAmountCents", "discountAmountCents", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("discountPercent", "discountPercent", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("endDate", "endDate", null, true, CustomType.UTCDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("code", "code", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("imageUrl", "imageUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("originalPriceCents", "originalPriceCents", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("productDescription", "productDescription", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("productSku", "productSku", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("productUrl", "productUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("promotionUrl", "promotionUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("salePriceCents", "salePriceCents", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("sortOrder", "sortOrder", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("startDate", "startDate", null, true, CustomType.UTCDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subtitle", "subtitle", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("terms", "terms", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("promotionGroup", "promotionGroup", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Never null; the constructor rejects null.
     */
    final @Nonnull String __typename;

    final @Nullable String description;

    /**
     * Boxed Integer, so an absent value (null) stays distinct from 0.
     */
    final @Nullable Integer discountAmountCents;

    final @Nullable String discountPercent;

    /**
     * Held as Object because it is read as custom type UTCDATETIME; its runtime class is whatever
     * the reader's custom-type decoding returns.
     */
    final @Nullable Object endDate;

    final @Nullable String code;

    /**
     * Never null; the constructor rejects null.
     */
    final @Nonnull String id;

    final @Nullable String imageUrl;

    final @Nullable Integer originalPriceCents;

    final @Nullable String productDescription;

    final @Nullable String productSku;

    final @Nullable String productUrl;

    final @Nullable String promotionUrl;

    final @Nullable Integer salePriceCents;

    final @Nullable Integer sortOrder;

    final @Nullable Object startDate;

    final @Nullable String status;

    final @Nullable String subtitle;

    final @Nullable String terms;

    final @Nullable String title;

    final @Nullable PromotionGroup promotionGroup;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Takes all 21 values by position in $responseFields order; Mapper.map() passes them in that
     * same order. Only __typename and id are null-checked. Because two of the parameters are
     * Integers and many are Strings, swapping neighbours of the same type would compile without
     * error.
     */
    public Promotion(@Nonnull String __typename, @Nullable String description,
        @Nullable Integer discountAmountCents, @Nullable String discountPercent,
        @Nullable Object endDate, @Nullable String code, @Nonnull String id,
        @Nullable String imageUrl, @Nullable Integer originalPriceCents,
        @Nullable String productDescription, @Nullable String productSku,
        @Nullable String productUrl, @Nullable String promotionUrl,
        @Nullable Integer salePriceCents, @Nullable Integer sortOrder,
        @Nullable Object startDate, @Nullable String status, @Nullable String subtitle,
        @Nullable String terms, @Nullable String title,
        @Nullable PromotionGroup promotionGroup) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.description = description;
      this.discountAmountCents = discountAmountCents;
      this.discountPercent = discountPercent;
      this.endDate = endDate;
      this.code = code;
      this.id = Utils.checkNotNull(id, "id == null");
      this.imageUrl = imageUrl;
      this.originalPriceCents = originalPriceCents;
      this.productDescription = productDescription;
      this.productSku = productSku;
      this.productUrl = productUrl;
      this.promotionUrl = promotionUrl;
      this.salePriceCents = salePriceCents;
      this.sortOrder = sortOrder;
      this.startDate = startDate;
      this.status = status;
      this.subtitle = subtitle;
      this.terms = terms;
      this.title = title;
      this.promotionGroup = promotionGroup;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable String description() {
      return this.description;
    }

    public @Nullable Integer discountAmountCents() {
      return this.discountAmountCents;
    }

    public @Nullable String discountPercent() {
      return this.discountPercent;
    }

    public @Nullable Object endDate() {
      return this.endDate;
    }

    public @Nullable String code() {
      return this.code;
    }

    public @Nonnull String id() {
      return this.id;
    }

    public @Nullable String imageUrl() {
      return this.imageUrl;
    }

    public @Nullable Integer originalPriceCents() {
      return this.originalPriceCents;
    }

    public @Nullable String productDescription() {
      return this.productDescription;
    }

    public @Nullable String productSku() {
      return this.productSku;
    }

    public @Nullable String productUrl() {
      return this.productUrl;
    }

    public @Nullable String promotionUrl() {
      return this.promotionUrl;
    }

    public @Nullable Integer salePriceCents() {
      return this.salePriceCents;
    }

    public @Nullable Integer sortOrder() {
      return this.sortOrder;
    }

    public @Nullable Object startDate() {
      return this.startDate;
    }

    public @Nullable String status() {
      return this.status;
    }

    public @Nullable String subtitle() {
      return this.subtitle;
    }

    public @Nullable String terms() {
      return this.terms;
    }

    public @Nullable String title() {
      return this.title;
    }

    public @Nullable PromotionGroup promotionGroup() {
      return this.promotionGroup;
    }

    /**
     * Writes every field by index in array order. The index used for each value must match its
     * entry in $responseFields.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], description);
          writer.writeInt($responseFields[2], discountAmountCents);
          writer.writeString($responseFields[3], discountPercent);
          // The cast is valid only because index 4 was built with forCustomType; the same holds
          // for indexes 6 and 15 below.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], endDate);
          writer.writeString($responseFields[5], code);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], id);
          writer.writeString($responseFields[7], imageUrl);
          writer.writeInt($responseFields[8], originalPriceCents);
          writer.writeString($responseFields[9], productDescription);
          writer.writeString($responseFields[10], productSku);
          writer.writeString($responseFields[11], productUrl);
          writer.writeString($responseFields[12], promotionUrl);
          writer.writeInt($responseFields[13], salePriceCents);
          writer.writeInt($responseFields[14], sortOrder);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[15], startDate);
          writer.writeString($responseFields[16], status);
          writer.writeString($responseFields[17], subtitle);
          writer.writeString($responseFields[18], terms);
          writer.writeString($responseFields[19], title);
          // A null promotionGroup is written as a null object; otherwise its own marshaller writes
          // __typename and targetUrl.
          writer.writeObject($responseFields[20], promotionGroup != null ? promotionGroup.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached after the first call. The nested promotionGroup contributes its own cached text,
        // or "null".
        $toString = "Promotion{"
          + "__typename=" + __typename + ", "
          + "description=" + description + ", "
          + "discountAmountCents=" + discountAmountCents + ", "
          + "discountPercent=" + discountPercent + ", "
          + "endDate=" + endDate + ", "
          + "code=" + code + ", "
          + "id=" + id + ", "
          + "imageUrl=" + imageUrl + ", "
          + "originalPriceCents=" + originalPriceCents + ", "
          + "productDescription=" + productDescription + ", "
          + "productSku=" + productSku + ", "
          + "productUrl=" + productUrl + ", "
          + "promotionUrl=" + promotionUrl + ", "
          + "salePriceCents=" + salePriceCents + ", "
          + "sortOrder=" + sortOrder + ", "
          + "startDate=" + startDate + ", "
          + "status=" + status + ", "
          + "subtitle=" + subtitle + ", "
          + "terms=" + terms + ", "
          + "title=" + title + ", "
          + "promotionGroup=" + promotionGroup
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Promotion) {
        Promotion that = (Promotion) o;
        // __typename and id are compared directly because the constructor guarantees they are
        // non-null; every other field uses a null-safe comparison, where two nulls count as equal.
        // promotionGroup is compared through PromotionGroup.equals.
        return this.__typename.equals(that.__typename)
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.discountAmountCents == null) ? (that.discountAmountCents == null) : this.discountAmountCents.equals(that.discountAmountCents))
         && ((this.discountPercent == null) ? (that.discountPercent == null) : this.discountPercent.equals(that.discountPercent))
         && ((this.endDate == null) ? (that.endDate == null) : this.endDate.equals(that.endDate))
         && ((this.code == null) ? (that.code == null) : this.code.equals(that.code))
         && this.id.equals(that.id)
         && ((this.imageUrl == null) ? (that.imageUrl == null) : this.imageUrl.equals(that.imageUrl))
         && ((this.originalPriceCents == null) ? (that.originalPriceCents == null) : this.originalPriceCents.equals(that.originalPriceCents))
         && ((this.productDescription == null) ? (that.productDescription == null) : this.productDescription.equals(that.productDescription))
         && ((this.productSku == null) ? (that.productSku == null) : this.productSku.equals(that.productSku))
         && ((this.productUrl == null) ? (that.productUrl == null) : this.productUrl.equals(that.productUrl))
         && ((this.promotionUrl == null) ? (that.promotionUrl == null) : this.promotionUrl.equals(that.promotionUrl))
         && ((this.salePriceCents == null) ? (that.salePriceCents == null) : this.salePriceCents.equals(that.salePriceCents))
         && ((this.sortOrder == null) ? (that.sortOrder == null) : this.sortOrder.equals(that.sortOrder))
         && ((this.startDate == null) ? (that.startDate == null) : this.startDate.equals(that.startDate))
         && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))
         && ((this.subtitle == null) ? (that.subtitle == null) : this.subtitle.equals(that.subtitle))
         && ((this.terms == null) ? (that.terms == null) : this.terms.equals(that.terms))
         && ((this.title == null) ? (that.title == null) : this.title.equals(that.title))
         && ((this.promotionGroup == null) ? (that.promotionGroup == null) : this.promotionGroup.equals(that.promotionGroup));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Folds 21 fields in the same order as equals, multiplying by 1000003 before each XOR; a
        // null field contributes 0. Products wrap in 32-bit int arithmetic. The result is computed
        // once and then cached.
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (discountAmountCents == null) ? 0 : discountAmountCents.hashCode();
        h *= 1000003;
        h ^= (discountPercent == null) ? 0 : discountPercent.hashCode();
        h *= 1000003;
        h ^= (endDate == null) ? 0 : endDate.hashCode();
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= (imageUrl == null) ? 0 : imageUrl.hashCode();
        h *= 1000003;
        h ^= (originalPriceCents == null) ? 0 : originalPriceCents.hashCode();
        h *= 1000003;
        h ^= (productDescription == null) ? 0 : productDescription.hashCode();
        h *= 1000003;
        h ^= (productSku == null) ? 0 : productSku.hashCode();
        h *= 1000003;
        h ^= (productUrl == null) ? 0 : productUrl.hashCode();
        h *= 1000003;
        h ^= (promotionUrl == null) ? 0 : promotionUrl.hashCode();
        h *= 1000003;
        h ^= (salePriceCents == null) ? 0 : salePriceCents.hashCode();
        h *= 1000003;
        h ^= (sortOrder == null) ? 0 : sortOrder.hashCode();
        h *= 1000003;
        h ^= (startDate == null) ? 0 : startDate.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        h *= 1000003;
        h ^= (subtitle == null) ? 0 : subtitle.hashCode();
        h *= 1000003;
        h ^= (terms == null) ? 0 : terms.hashCode();
        h *= 1000003;
        h ^= (title == null) ? 0 : title.hashCode();
        h *= 1000003;
        h ^= (promotionGroup == null) ? 0 : promotionGroup.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Promotion> {
      /**
       * Created once per Promotion.Mapper and reused for every promotionGroup it reads.
       */
      final PromotionGroup.Mapper promotionGroupFieldMapper = new PromotionGroup.Mapper();

      @Override
      public Promotion map(ResponseReader reader) {
        // Fields are read by index in array order. A null __typename or id read here is passed on,
        // and the constructor rejects it.
        final String __typename = reader.readString($responseFields[0]);
        final String description = reader.readString($responseFields[1]);
        final Integer discountAmountCents = reader.readInt($responseFields[2]);
        final String discountPercent = reader.readString($responseFields[3]);
        final Object endDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final String code = reader.readString($responseFields[5]);
        // Read as custom type ID, with the generic result taken as a String.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final String imageUrl = reader.readString($responseFields[7]);
        final Integer originalPriceCents = reader.readInt($responseFields[8]);
        final String productDescription = reader.readString($responseFields[9]);
        final String productSku = reader.readString($responseFields[10]);
        final String productUrl = reader.readString($responseFields[11]);
        final String promotionUrl = reader.readString($responseFields[12]);
        final Integer salePriceCents = reader.readInt($responseFields[13]);
        final Integer sortOrder = reader.readInt($responseFields[14]);
        // startDate is read as custom type UTCDATETIME, like endDate at index 4, and kept as
        // Object.
        final Object startDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[15]);
        final String status = reader.readString($responseFields[16]);
        final String subtitle = reader.readString($responseFields[17]);
        final String terms = reader.readString($responseFields[18]);
        final String title = reader.readString($responseFields[19]);
        // Reads the nested object through promotionGroupFieldMapper; the result may be null, since
        // the field is declared optional.
        final PromotionGroup promotionGroup = reader.readObject($responseFields[20], new ResponseReader.ObjectReader<PromotionGroup>() {
          @Override
          public PromotionGroup read(ResponseReader reader) {
            return promotionGroupFieldMapper.map(reader);
          }
        });

        // Argument order must match the constructor's parameter order exactly.
        return new Promotion(__typename, description, discountAmountCents, discountPercent, endDate, code, id, imageUrl, originalPriceCents, productDescription, productSku, productUrl, promotionUrl, salePriceCents, sortOrder, startDate, status, subtitle, terms, title, promotionGroup);
      }
    }
  }

  /**
   * The nested group selected under promotion: a required __typename and an optional targetUrl.
   */
  public static class PromotionGroup {
    /**
     * Index 0 is __typename (not optional) and index 1 is targetUrl (optional); marshal() and
     * Mapper.map() rely on these indexes.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("targetUrl", "targetUrl", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable String targetUrl;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null __typename; targetUrl may be null.
     */
    public PromotionGroup(@Nonnull String __typename, @Nullable String targetUrl) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.targetUrl = targetUrl;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable String targetUrl() {
      return this.targetUrl;
    }

    /**
     * Writes __typename and then targetUrl, using the same indexes that Mapper.map() reads.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], targetUrl);
        }
      };
    }

    @Override
    public String toString() {
      // Cached; for example, __typename "A" with no targetUrl gives "PromotionGroup{__typename=A,
      // targetUrl=null}".
      if ($toString == null) {
        $toString = "PromotionGroup{"
          + "__typename=" + __typename + ", "
          + "targetUrl=" + targetUrl
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PromotionGroup) {
        PromotionGroup that = (PromotionGroup) o;
        // __typename is compared directly because it is never null; targetUrl is compared
        // null-safely.
        return this.__typename.equals(that.__typename)
         && ((this.targetUrl == null) ? (that.targetUrl == null) : this.targetUrl.equals(that.targetUrl));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: for __typename "A" (hashCode 65), h = 1000003, then 1000003 ^ 65 = 999938. The
        // next multiply by 1000003 wraps around int, and a null targetUrl then XORs 0.
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (targetUrl == null) ? 0 : targetUrl.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<PromotionGroup> {
      @Override
      public PromotionGroup map(ResponseReader reader) {
        // Reads both fields by index; a null __typename is rejected by the constructor on the next
        // line.
        final String __typename = reader.readString($responseFields[0]);
        final String targetUrl = reader.readString($responseFields[1]);

        return new PromotionGroup(__typename, targetUrl);
      }
    }
  }
}
