/*
 * Describes one fixed GraphQL read of a membership record and turns the response into a tree of
 * immutable value objects. The outer query object supplies the query text, its name, a fixed
 * identifier and empty variables, and hands out Data.Mapper to parse a result. Parsing runs
 * top-down: each Mapper reads its fields through a ResponseReader in the order of its class's
 * $responseFields table, passes nested objects and lists to child mappers, then calls the
 * constructor, which rejects a null __typename or id. Each value class can also write itself back
 * through a ResponseWriter via marshaller(), using the same table and order, and caches its
 * toString and hashCode after first use.
 */
package com.zenmetix;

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
import com.zenmetix.type.CardEncoding;
import com.zenmetix.type.CustomType;
import com.zenmetix.type.CustomerCardRegion;
import com.zenmetix.type.CustomerCardType;
import com.zenmetix.type.DeactivationType;
import com.zenmetix.type.Status;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Carries no state per instance beyond the empty variables, so every instance yields the same
 * document, name, identifier and parsing. The type parameters make the parsed Data the same type
 * handed to callers, which wrapData bears out by returning its argument unchanged.
 */
public final class CustomerMembershipQuery implements Query<CustomerMembershipQuery.Data, CustomerMembershipQuery.Data, Operation.Variables> {
  /**
   * Every selection set in this text asks for __typename, and every class below lists a __typename
   * entry first in its $responseFields. A field added to or removed from this text has to be added
   * to or removed from the matching table, field, constructor, accessor, mapper, marshaller,
   * equals, hashCode and toString, because the mappers read only what the tables name. The survey
   * argument is written here as a literal, so the query needs no variables.
   */
  public static final String OPERATION_DEFINITION = "query CustomerMembership {\n"
      + "  membership {\n"
      + "    __typename\n"
      + "    activationToken {\n"
      + "      __typename\n"
      + "      token\n"
      + "      expiresAt\n"
      + "    }\n"
      + "    customerCards {\n"
      + "      __typename\n"
      + "      barcode\n"
      + "      code\n"
      + "      encoding\n"
      + "      id\n"
      + "      region\n"
      + "      sortOrder\n"
      + "      status\n"
      + "      type\n"
      + "      visible\n"
      + "      national\n"
      + "      assignedAt\n"
      + "      chargeBuyer {\n"
      + "        __typename\n"
      + "        id\n"
      + "        name\n"
      + "        number\n"
      + "        project {\n"
      + "          __typename\n"
      + "          id\n"
      + "          name\n"
      + "          number\n"
      + "        }\n"
      + "        account {\n"
      + "          __typename\n"
      + "          id\n"
      + "          name\n"
      + "          number\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "    deactivation {\n"
      + "      __typename\n"
      + "      deactivatedAt\n"
      + "      deactivationType\n"
      + "    }\n"
      + "    survey(type: \"post-purchase\") {\n"
      + "      __typename\n"
      + "      urls\n"
      + "      expiry\n"
      + "      activeAt\n"
      + "    }\n"
      + "    business {\n"
      + "      __typename\n"
      + "      id\n"
      + "      address\n"
      + "      addressDetail\n"
      + "      postalCode\n"
      + "      municipality\n"
      + "      region\n"
      + "      name\n"
      + "      type\n"
      + "      size\n"
      + "      totalSavings\n"
      + "      totalSpending\n"
      + "      purchaseCount\n"
      + "      federalBusinessNumber\n"
      + "      segmentCode\n"
      + "      subsegmentCode\n"
      + "      industries {\n"
      + "        __typename\n"
      + "        name\n"
      + "        sortOrder\n"
      + "        subgroup\n"
      + "        value\n"
      + "      }\n"
      + "    }\n"
      + "    email\n"
      + "    locale\n"
      + "    firstName\n"
      + "    honorific\n"
      + "    id\n"
      + "    lastName\n"
      + "    newsletter\n"
      + "    phoneNumber\n"
      + "    phoneNumberExtension\n"
      + "    totalSavings\n"
      + "    totalSpending\n"
      + "    purchaseCount\n"
      + "    businessRole\n"
      + "    passwordChangeRequired\n"
      + "    segmentCode\n"
      + "    subsegmentCode\n"
      + "  }\n"
      + "}";

  /**
   * The document sent equals the definition alone, since the query uses no fragments that would
   * have to be appended to it.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One anonymous instance shared by all queries. The name it returns is the one written after the
   * query keyword in OPERATION_DEFINITION, so renaming one without the other leaves them
   * disagreeing.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CustomerMembership";
    }
  };

  /**
   * The query declares no variables, so the library's shared empty instance is used and nothing
   * has to be set before the query is sent.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  @Override
  public String operationId() {
    // Returns a fixed string. Nothing here computes it from OPERATION_DEFINITION, so editing the
    // query text leaves this value unchanged.
    return "69db5c060ff0ccb5fcd061394dc5da67d68fa8549393558233d2befb821e128e";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // Builds a fresh mapper tree on each call: Data.Mapper creates a Membership.Mapper, which
    // creates mappers for its nested types, and so on down, giving eleven mapper objects per call.
    // None of them keeps state from one response to the next.
    return new Data.Mapper();
  }

  @Override
  public Data wrapData(Data data) {
    // The parsed Data is already the type callers receive, so no wrapping or conversion happens
    // here.
    return data;
  }

  public static Builder builder() {
    // With no variables to set, the builder's only job is to return a new query instance.
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static final class Builder {
    /**
     * Package-private, so code outside com.zenmetix reaches a builder only through builder().
     */
    Builder() {
    }

    public CustomerMembershipQuery build() {
      // Each call returns a new, independent instance; since instances hold nothing but the empty
      // variables, any two behave identically.
      return new CustomerMembershipQuery();
    }
  }

  /**
   * Root of a parsed response. It holds the single top-level membership selection, which is null
   * when the response carries no membership object.
   */
  public static class Data implements Operation.Data {
    /**
     * One entry at index 0, used by both the marshaller and the mapper. The fourth argument, true,
     * marks membership as optional, unlike the __typename and id entries in the nested tables,
     * which pass false.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("membership", "membership", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Membership membership;

    /**
     * Cache for toString, null until the first call. Writes are not synchronized, so two threads
     * may each build the string once, but both build it from the same final field and get equal
     * text.
     */
    private volatile String $toString;

    /**
     * Holds the computed hash; read only after $hashCodeMemoized is true, since 0 here could also
     * be a real hash.
     */
    private volatile int $hashCode;

    /**
     * A separate flag instead of a sentinel value, so a hash that really is 0 still counts as
     * computed and is not recomputed on every call.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Membership membership) {
      this.membership = membership;
    }

    @Nullable
    public Membership membership() {
      return this.membership;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // An absent membership is written as null instead of calling marshaller() on it. The
          // nested marshaller is handed to the writer, which runs it to emit the membership
          // fields.
          writer.writeObject($responseFields[0], membership != null ? membership.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The concatenation calls Membership.toString, which caches too, so the first call here
      // builds the whole nested string tree once and later calls return the stored text.
      if ($toString == null) {
        $toString = "Data{"
          + "membership=" + membership
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      // Identity short-circuit; it also covers comparing an object with itself before any field is
      // read.
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Two Data values are equal when both memberships are null or the memberships are equal
        // field by field down the whole tree.
        return ((this.membership == null) ? (that.membership == null) : this.membership.equals(that.membership));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example with a null membership: h starts at 1, becomes 1000003 after the multiply,
      // and the XOR with 0 leaves 1000003, which is cached and returned from then on.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (membership == null) ? 0 : membership.hashCode();
        // $hashCode is stored before the flag. Both are volatile, so a thread that sees the flag
        // as true also sees the stored hash; with the two writes swapped it could return a stale
        // 0.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Created once per responseFieldMapper call; its membership mapper is built with it and used
     * for the one membership object in the response.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Membership.Mapper membershipFieldMapper = new Membership.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The anonymous ObjectReader only forwards to the stored child mapper, so all parsing of
        // membership fields lives in Membership.Mapper.
        final Membership membership = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Membership>() {
          @Override
          public Membership read(ResponseReader reader) {
            return membershipFieldMapper.map(reader);
          }
        });
        return new Data(membership);
      }
    }
  }

  /**
   * Top-level record of the response: personal and contact details, totals, codes, four nested
   * objects and a list of cards. __typename and id are the only required values; every other field
   * may be null.
   */
  public static class Membership {
    /**
     * Index order is a contract: the marshaller writes and the Mapper reads by these positions, 0
     * for __typename through 21 for subsegmentCode, so inserting an entry shifts every later index
     * in both places. Position 10 is built with forCustomType and is cast to CustomTypeField where
     * used. The survey entry carries the argument map type to post-purchase, mirroring the literal
     * argument in the query text.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("activationToken", "activationToken", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("customerCards", "customerCards", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("deactivation", "deactivation", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("survey", "survey", new UnmodifiableMapBuilder<String, Object>(1)
        .put("type", "post-purchase")
      .build(), true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("business", "business", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("email", "email", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("locale", "locale", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("firstName", "firstName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("honorific", "honorific", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lastName", "lastName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("newsletter", "newsletter", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("phoneNumber", "phoneNumber", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("phoneNumberExtension", "phoneNumberExtension", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalSavings", "totalSavings", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalSpending", "totalSpending", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("purchaseCount", "purchaseCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("businessRole", "businessRole", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("passwordChangeRequired", "passwordChangeRequired", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("segmentCode", "segmentCode", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subsegmentCode", "subsegmentCode", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Type name the server reports for this object; required and checked in the constructor.
     */
    @Nonnull
    final String __typename;

    @Nullable
    final ActivationToken activationToken;

    /**
     * Stored as passed in, not copied. Its order is the order items were read, and it takes part
     * in equals, hashCode and the cached toString, so the list must not be changed after
     * construction or the cached hash and text would no longer match it.
     */
    @Nullable
    final List<CustomerCard> customerCards;

    @Nullable
    final Deactivation deactivation;

    @Nullable
    final Survey survey;

    @Nullable
    final Business business;

    @Nullable
    final String email;

    @Nullable
    final String locale;

    @Nullable
    final String firstName;

    @Nullable
    final String honorific;

    /**
     * Read through the ID custom type but held as a String; required like __typename.
     */
    @Nonnull
    final String id;

    @Nullable
    final String lastName;

    /**
     * Boxed, so there are three states: true, false and null when the response gives no value.
     */
    @Nullable
    final Boolean newsletter;

    @Nullable
    final String phoneNumber;

    @Nullable
    final String phoneNumberExtension;

    /**
     * Boxed Integer, so a null total stays distinct from a total of 0.
     */
    @Nullable
    final Integer totalSavings;

    @Nullable
    final Integer totalSpending;

    @Nullable
    final Integer purchaseCount;

    @Nullable
    final String businessRole;

    @Nullable
    final Boolean passwordChangeRequired;

    @Nullable
    final String segmentCode;

    @Nullable
    final String subsegmentCode;

    /**
     * Membership's text embeds the text of every nested object and card, so this cache spares
     * rebuilding a long string on each call.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Parameter order follows the table order exactly, from __typename at index 0 to
     * subsegmentCode at index 21, which is the order the Mapper passes its locals in.
     */
    public Membership(@Nonnull String __typename, @Nullable ActivationToken activationToken,
        @Nullable List<CustomerCard> customerCards, @Nullable Deactivation deactivation,
        @Nullable Survey survey, @Nullable Business business, @Nullable String email, @Nullable String locale,
        @Nullable String firstName, @Nullable String honorific, @Nonnull String id,
        @Nullable String lastName, @Nullable Boolean newsletter, @Nullable String phoneNumber,
        @Nullable String phoneNumberExtension, @Nullable Integer totalSavings, @Nullable Integer totalSpending,
        @Nullable Integer purchaseCount, @Nullable String businessRole, @Nullable Boolean passwordChangeRequired,
        @Nullable String segmentCode, @Nullable String subsegmentCode) {
      // Utils.checkNotNull rejects a null with the given message, so a response lacking __typename
      // fails while mapping instead of later inside equals or hashCode, which dereference it
      // without a check.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.activationToken = activationToken;
      this.customerCards = customerCards;
      this.deactivation = deactivation;
      this.survey = survey;
      this.business = business;
      this.email = email;
      this.locale = locale;
      this.firstName = firstName;
      this.honorific = honorific;
      // The second required value; equals and hashCode call id.equals and id.hashCode directly,
      // relying on this check.
      this.id = Utils.checkNotNull(id, "id == null");
      this.lastName = lastName;
      this.newsletter = newsletter;
      this.phoneNumber = phoneNumber;
      this.phoneNumberExtension = phoneNumberExtension;
      this.totalSavings = totalSavings;
      this.totalSpending = totalSpending;
      this.purchaseCount = purchaseCount;
      this.businessRole = businessRole;
      this.passwordChangeRequired = passwordChangeRequired;
      this.segmentCode = segmentCode;
      this.subsegmentCode = subsegmentCode;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public ActivationToken activationToken() {
      return this.activationToken;
    }

    @Nullable
    public List<CustomerCard> customerCards() {
      // Returns the stored list instance itself, so a caller that changes it changes this object's
      // state too.
      return this.customerCards;
    }

    @Nullable
    public Deactivation deactivation() {
      return this.deactivation;
    }

    @Nullable
    public Survey survey() {
      return this.survey;
    }

    @Nullable
    public Business business() {
      return this.business;
    }

    @Nullable
    public String email() {
      return this.email;
    }

    @Nullable
    public String locale() {
      return this.locale;
    }

    @Nullable
    public String firstName() {
      return this.firstName;
    }

    @Nullable
    public String honorific() {
      return this.honorific;
    }

    @Nonnull
    public String id() {
      return this.id;
    }

    @Nullable
    public String lastName() {
      return this.lastName;
    }

    @Nullable
    public Boolean newsletter() {
      return this.newsletter;
    }

    @Nullable
    public String phoneNumber() {
      return this.phoneNumber;
    }

    @Nullable
    public String phoneNumberExtension() {
      return this.phoneNumberExtension;
    }

    @Nullable
    public Integer totalSavings() {
      return this.totalSavings;
    }

    @Nullable
    public Integer totalSpending() {
      return this.totalSpending;
    }

    @Nullable
    public Integer purchaseCount() {
      return this.purchaseCount;
    }

    @Nullable
    public String businessRole() {
      return this.businessRole;
    }

    @Nullable
    public Boolean passwordChangeRequired() {
      return this.passwordChangeRequired;
    }

    @Nullable
    public String segmentCode() {
      return this.segmentCode;
    }

    @Nullable
    public String subsegmentCode() {
      return this.subsegmentCode;
    }

    /**
     * Writes all 22 fields in table order; each nested object is written as its own marshaller,
     * and a null nested object as null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], activationToken != null ? activationToken.marshaller() : null);
          // When customerCards is null no ListWriter is built and the writer gets null. Otherwise
          // the ListWriter ignores its items argument and iterates the field directly, handing
          // each card's marshaller to the item writer in list order.
          writer.writeList($responseFields[2], customerCards, customerCards != null ? new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (CustomerCard $item : customerCards) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          } : null);
          writer.writeObject($responseFields[3], deactivation != null ? deactivation.marshaller() : null);
          writer.writeObject($responseFields[4], survey != null ? survey.marshaller() : null);
          writer.writeObject($responseFields[5], business != null ? business.marshaller() : null);
          writer.writeString($responseFields[6], email);
          writer.writeString($responseFields[7], locale);
          writer.writeString($responseFields[8], firstName);
          writer.writeString($responseFields[9], honorific);
          // The cast is needed because writeCustom takes the custom-type kind of ResponseField;
          // index 10 was built with forCustomType, so the cast holds as long as the table order is
          // kept.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], id);
          writer.writeString($responseFields[11], lastName);
          writer.writeBoolean($responseFields[12], newsletter);
          writer.writeString($responseFields[13], phoneNumber);
          writer.writeString($responseFields[14], phoneNumberExtension);
          writer.writeInt($responseFields[15], totalSavings);
          writer.writeInt($responseFields[16], totalSpending);
          writer.writeInt($responseFields[17], purchaseCount);
          writer.writeString($responseFields[18], businessRole);
          writer.writeBoolean($responseFields[19], passwordChangeRequired);
          writer.writeString($responseFields[20], segmentCode);
          writer.writeString($responseFields[21], subsegmentCode);
        }
      };
    }

    /**
     * Includes every field, so the first call also builds the text of each nested object and of
     * every card in the list through their own toString methods.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Membership{"
          + "__typename=" + __typename + ", "
          + "activationToken=" + activationToken + ", "
          + "customerCards=" + customerCards + ", "
          + "deactivation=" + deactivation + ", "
          + "survey=" + survey + ", "
          + "business=" + business + ", "
          + "email=" + email + ", "
          + "locale=" + locale + ", "
          + "firstName=" + firstName + ", "
          + "honorific=" + honorific + ", "
          + "id=" + id + ", "
          + "lastName=" + lastName + ", "
          + "newsletter=" + newsletter + ", "
          + "phoneNumber=" + phoneNumber + ", "
          + "phoneNumberExtension=" + phoneNumberExtension + ", "
          + "totalSavings=" + totalSavings + ", "
          + "totalSpending=" + totalSpending + ", "
          + "purchaseCount=" + purchaseCount + ", "
          + "businessRole=" + businessRole + ", "
          + "passwordChangeRequired=" + passwordChangeRequired + ", "
          + "segmentCode=" + segmentCode + ", "
          + "subsegmentCode=" + subsegmentCode
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Membership) {
        Membership that = (Membership) o;
        // __typename and id are compared directly because the constructor keeps them non-null;
        // every other field uses the null-safe form where null equals only null. List equality
        // compares cards pairwise, so the same cards in a different order make two memberships
        // unequal.
        return this.__typename.equals(that.__typename)
         && ((this.activationToken == null) ? (that.activationToken == null) : this.activationToken.equals(that.activationToken))
         && ((this.customerCards == null) ? (that.customerCards == null) : this.customerCards.equals(that.customerCards))
         && ((this.deactivation == null) ? (that.deactivation == null) : this.deactivation.equals(that.deactivation))
         && ((this.survey == null) ? (that.survey == null) : this.survey.equals(that.survey))
         && ((this.business == null) ? (that.business == null) : this.business.equals(that.business))
         && ((this.email == null) ? (that.email == null) : this.email.equals(that.email))
         && ((this.locale == null) ? (that.locale == null) : this.locale.equals(that.locale))
         && ((this.firstName == null) ? (that.firstName == null) : this.firstName.equals(that.firstName))
         && ((this.honorific == null) ? (that.honorific == null) : this.honorific.equals(that.honorific))
         && this.id.equals(that.id)
         && ((this.lastName == null) ? (that.lastName == null) : this.lastName.equals(that.lastName))
         && ((this.newsletter == null) ? (that.newsletter == null) : this.newsletter.equals(that.newsletter))
         && ((this.phoneNumber == null) ? (that.phoneNumber == null) : this.phoneNumber.equals(that.phoneNumber))
         && ((this.phoneNumberExtension == null) ? (that.phoneNumberExtension == null) : this.phoneNumberExtension.equals(that.phoneNumberExtension))
         && ((this.totalSavings == null) ? (that.totalSavings == null) : this.totalSavings.equals(that.totalSavings))
         && ((this.totalSpending == null) ? (that.totalSpending == null) : this.totalSpending.equals(that.totalSpending))
         && ((this.purchaseCount == null) ? (that.purchaseCount == null) : this.purchaseCount.equals(that.purchaseCount))
         && ((this.businessRole == null) ? (that.businessRole == null) : this.businessRole.equals(that.businessRole))
         && ((this.passwordChangeRequired == null) ? (that.passwordChangeRequired == null) : this.passwordChangeRequired.equals(that.passwordChangeRequired))
         && ((this.segmentCode == null) ? (that.segmentCode == null) : this.segmentCode.equals(that.segmentCode))
         && ((this.subsegmentCode == null) ? (that.subsegmentCode == null) : this.subsegmentCode.equals(that.subsegmentCode));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds the same 22 fields as equals, in the same order: each step multiplies by 1000003 and
      // XORs in the field's hash, or 0 for null. Int multiplication wraps silently on overflow, so
      // no step can fail, and because order is part of the mix, moving a line changes every hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (activationToken == null) ? 0 : activationToken.hashCode();
        h *= 1000003;
        h ^= (customerCards == null) ? 0 : customerCards.hashCode();
        h *= 1000003;
        h ^= (deactivation == null) ? 0 : deactivation.hashCode();
        h *= 1000003;
        h ^= (survey == null) ? 0 : survey.hashCode();
        h *= 1000003;
        h ^= (business == null) ? 0 : business.hashCode();
        h *= 1000003;
        h ^= (email == null) ? 0 : email.hashCode();
        h *= 1000003;
        h ^= (locale == null) ? 0 : locale.hashCode();
        h *= 1000003;
        h ^= (firstName == null) ? 0 : firstName.hashCode();
        h *= 1000003;
        h ^= (honorific == null) ? 0 : honorific.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (lastName == null) ? 0 : lastName.hashCode();
        h *= 1000003;
        h ^= (newsletter == null) ? 0 : newsletter.hashCode();
        h *= 1000003;
        h ^= (phoneNumber == null) ? 0 : phoneNumber.hashCode();
        h *= 1000003;
        h ^= (phoneNumberExtension == null) ? 0 : phoneNumberExtension.hashCode();
        h *= 1000003;
        h ^= (totalSavings == null) ? 0 : totalSavings.hashCode();
        h *= 1000003;
        h ^= (totalSpending == null) ? 0 : totalSpending.hashCode();
        h *= 1000003;
        h ^= (purchaseCount == null) ? 0 : purchaseCount.hashCode();
        h *= 1000003;
        h ^= (businessRole == null) ? 0 : businessRole.hashCode();
        h *= 1000003;
        h ^= (passwordChangeRequired == null) ? 0 : passwordChangeRequired.hashCode();
        h *= 1000003;
        h ^= (segmentCode == null) ? 0 : segmentCode.hashCode();
        h *= 1000003;
        h ^= (subsegmentCode == null) ? 0 : subsegmentCode.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one child mapper per nested type, created with this mapper and reused for every nested
     * object it parses, including every card in the list.
     */
    public static final class Mapper implements ResponseFieldMapper<Membership> {
      final ActivationToken.Mapper activationTokenFieldMapper = new ActivationToken.Mapper();

      final CustomerCard.Mapper customerCardFieldMapper = new CustomerCard.Mapper();

      final Deactivation.Mapper deactivationFieldMapper = new Deactivation.Mapper();

      final Survey.Mapper surveyFieldMapper = new Survey.Mapper();

      final Business.Mapper businessFieldMapper = new Business.Mapper();

      @Override
      public Membership map(ResponseReader reader) {
        // Reads run in table order and the values are only gathered here; the constructor's null
        // checks run at the end, so a null __typename or id is reported only after all other
        // fields have been read.
        final String __typename = reader.readString($responseFields[0]);
        final ActivationToken activationToken = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<ActivationToken>() {
          @Override
          public ActivationToken read(ResponseReader reader) {
            return activationTokenFieldMapper.map(reader);
          }
        });
        // The ListReader is called once per element; each element is read as an object and passed
        // to the shared card mapper, so the resulting list keeps the response's order.
        final List<CustomerCard> customerCards = reader.readList($responseFields[2], new ResponseReader.ListReader<CustomerCard>() {
          @Override
          public CustomerCard read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<CustomerCard>() {
              @Override
              public CustomerCard read(ResponseReader reader) {
                return customerCardFieldMapper.map(reader);
              }
            });
          }
        });
        final Deactivation deactivation = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Deactivation>() {
          @Override
          public Deactivation read(ResponseReader reader) {
            return deactivationFieldMapper.map(reader);
          }
        });
        final Survey survey = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Survey>() {
          @Override
          public Survey read(ResponseReader reader) {
            return surveyFieldMapper.map(reader);
          }
        });
        final Business business = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Business>() {
          @Override
          public Business read(ResponseReader reader) {
            return businessFieldMapper.map(reader);
          }
        });
        final String email = reader.readString($responseFields[6]);
        final String locale = reader.readString($responseFields[7]);
        final String firstName = reader.readString($responseFields[8]);
        final String honorific = reader.readString($responseFields[9]);
        // readCustomType is generic and its result is assigned to String here, so the ID value has
        // to arrive as a String.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        final String lastName = reader.readString($responseFields[11]);
        final Boolean newsletter = reader.readBoolean($responseFields[12]);
        final String phoneNumber = reader.readString($responseFields[13]);
        final String phoneNumberExtension = reader.readString($responseFields[14]);
        final Integer totalSavings = reader.readInt($responseFields[15]);
        final Integer totalSpending = reader.readInt($responseFields[16]);
        final Integer purchaseCount = reader.readInt($responseFields[17]);
        final String businessRole = reader.readString($responseFields[18]);
        final Boolean passwordChangeRequired = reader.readBoolean($responseFields[19]);
        final String segmentCode = reader.readString($responseFields[20]);
        final String subsegmentCode = reader.readString($responseFields[21]);
        // Argument order must match the constructor's parameter order. Many neighbouring
        // parameters share a type (String, Integer, Boolean), so swapping two of them would still
        // compile and silently put values in the wrong fields.
        return new Membership(__typename, activationToken, customerCards, deactivation,
            survey, business, email, locale, firstName, honorific, id, lastName, newsletter,
            phoneNumber, phoneNumberExtension, totalSavings, totalSpending, purchaseCount,
            businessRole, passwordChangeRequired, segmentCode, subsegmentCode);
      }
    }
  }

  /**
   * Token value and its expiry. Both may be null even when the object itself is present; only
   * __typename is required.
   */
  public static class ActivationToken {
    /**
     * Index 2 uses the UTCDATETIME custom type, which is why the marshaller and mapper cast it to
     * CustomTypeField.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("token", "token", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("expiresAt", "expiresAt", null, true, CustomType.UTCDATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nullable
    final String token;

    /**
     * Held as Object: its concrete class is whatever the UTCDATETIME custom type yields, and
     * equals and hashCode delegate to that class.
     */
    @Nullable
    final Object expiresAt;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public ActivationToken(@Nonnull String __typename, @Nullable String token,
        @Nullable Object expiresAt) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.token = token;
      this.expiresAt = expiresAt;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String token() {
      return this.token;
    }

    @Nullable
    public Object expiresAt() {
      return this.expiresAt;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], token);
          // Written through writeCustom with the same UTCDATETIME field used by readCustomType in
          // the Mapper, so the value goes out through the same custom-type route it came in by.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], expiresAt);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ActivationToken{"
          + "__typename=" + __typename + ", "
          + "token=" + token + ", "
          + "expiresAt=" + expiresAt
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ActivationToken) {
        ActivationToken that = (ActivationToken) o;
        // Equality on expiresAt rests on the equals of the custom-type object, so two tokens with
        // the same instant are equal only if that class compares them so.
        return this.__typename.equals(that.__typename)
         && ((this.token == null) ? (that.token == null) : this.token.equals(that.token))
         && ((this.expiresAt == null) ? (that.expiresAt == null) : this.expiresAt.equals(that.expiresAt));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same memoized fold as in Data, over three fields; a null token or expiry contributes 0 at
      // its step.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (token == null) ? 0 : token.hashCode();
        h *= 1000003;
        h ^= (expiresAt == null) ? 0 : expiresAt.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ActivationToken> {
      @Override
      public ActivationToken map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String token = reader.readString($responseFields[1]);
        // The result stays an untyped Object; nothing here converts it to a date class.
        final Object expiresAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new ActivationToken(__typename, token, expiresAt);
      }
    }
  }

  /**
   * One card: display data (barcode, code), four enumerated attributes, visibility and national
   * flags, an assignment time and an optional charge buyer with its own nested project and
   * account.
   */
  public static class CustomerCard {
    /**
     * Indexes 3, 5, 7 and 8 are declared as plain strings although the fields hold enum types: the
     * mapper turns the string into a constant and the marshaller writes name(), so the response
     * form is the constant's name. Index 4 is the required ID and index 11 a UTCDATETIME value.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("barcode", "barcode", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("code", "code", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("encoding", "encoding", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("region", "region", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("sortOrder", "sortOrder", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("visible", "visible", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("national", "national", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("assignedAt", "assignedAt", null, true, CustomType.UTCDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("chargeBuyer", "chargeBuyer", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nullable
    final String barcode;

    @Nullable
    final String code;

    @Nullable
    final CardEncoding encoding;

    @Nonnull
    final String id;

    @Nullable
    final CustomerCardRegion region;

    /**
     * Held as received; nothing in this class orders cards by it, so the card list keeps the
     * response's order.
     */
    @Nullable
    final Integer sortOrder;

    @Nullable
    final Status status;

    @Nullable
    final CustomerCardType type;

    @Nullable
    final Boolean visible;

    @Nullable
    final Boolean national;

    /**
     * Opaque custom-type value like ActivationToken.expiresAt; its equality comes from the class
     * the UTCDATETIME type yields.
     */
    @Nullable
    final Object assignedAt;

    @Nullable
    final ChargeBuyer chargeBuyer;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename and id are checked; enum and custom-type arguments may be null and are
     * stored as passed.
     */
    public CustomerCard(@Nonnull String __typename, @Nullable String barcode, @Nullable String code,
        @Nullable CardEncoding encoding, @Nonnull String id, @Nullable CustomerCardRegion region,
        @Nullable Integer sortOrder, @Nullable Status status, @Nullable CustomerCardType type,
        @Nullable Boolean visible, @Nullable Boolean national, @Nullable Object assignedAt,
        @Nullable ChargeBuyer chargeBuyer) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.barcode = barcode;
      this.code = code;
      this.encoding = encoding;
      this.id = Utils.checkNotNull(id, "id == null");
      this.region = region;
      this.sortOrder = sortOrder;
      this.status = status;
      this.type = type;
      this.visible = visible;
      this.national = national;
      this.assignedAt = assignedAt;
      this.chargeBuyer = chargeBuyer;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String barcode() {
      return this.barcode;
    }

    @Nullable
    public String code() {
      return this.code;
    }

    @Nullable
    public CardEncoding encoding() {
      return this.encoding;
    }

    @Nonnull
    public String id() {
      return this.id;
    }

    @Nullable
    public CustomerCardRegion region() {
      return this.region;
    }

    @Nullable
    public Integer sortOrder() {
      return this.sortOrder;
    }

    @Nullable
    public Status status() {
      return this.status;
    }

    @Nullable
    public CustomerCardType type() {
      return this.type;
    }

    @Nullable
    public Boolean visible() {
      return this.visible;
    }

    @Nullable
    public Boolean national() {
      return this.national;
    }

    @Nullable
    public Object assignedAt() {
      return this.assignedAt;
    }

    @Nullable
    public ChargeBuyer chargeBuyer() {
      return this.chargeBuyer;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], barcode);
          writer.writeString($responseFields[2], code);
          // Enum fields are written by constant name, the same string the mapper turns back into
          // the constant with valueOf, so the enum fields of a marshalled card read back to the
          // same constants.
          writer.writeString($responseFields[3], encoding != null ? encoding.name() : null);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], id);
          writer.writeString($responseFields[5], region != null ? region.name() : null);
          writer.writeInt($responseFields[6], sortOrder);
          writer.writeString($responseFields[7], status != null ? status.name() : null);
          writer.writeString($responseFields[8], type != null ? type.name() : null);
          writer.writeBoolean($responseFields[9], visible);
          writer.writeBoolean($responseFields[10], national);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[11], assignedAt);
          // A null charge buyer is written as null; otherwise its marshaller writes the buyer and,
          // through its own marshaller, the project and account beneath it.
          writer.writeObject($responseFields[12], chargeBuyer != null ? chargeBuyer.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CustomerCard{"
          + "__typename=" + __typename + ", "
          + "barcode=" + barcode + ", "
          + "code=" + code + ", "
          + "encoding=" + encoding + ", "
          + "id=" + id + ", "
          + "region=" + region + ", "
          + "sortOrder=" + sortOrder + ", "
          + "status=" + status + ", "
          + "type=" + type + ", "
          + "visible=" + visible + ", "
          + "national=" + national + ", "
          + "assignedAt=" + assignedAt + ", "
          + "chargeBuyer=" + chargeBuyer
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CustomerCard) {
        CustomerCard that = (CustomerCard) o;
        // Enum fields are compared with equals, which for constants of the same type means the
        // same constant.
        return this.__typename.equals(that.__typename)
         && ((this.barcode == null) ? (that.barcode == null) : this.barcode.equals(that.barcode))
         && ((this.code == null) ? (that.code == null) : this.code.equals(that.code))
         && ((this.encoding == null) ? (that.encoding == null) : this.encoding.equals(that.encoding))
         && this.id.equals(that.id)
         && ((this.region == null) ? (that.region == null) : this.region.equals(that.region))
         && ((this.sortOrder == null) ? (that.sortOrder == null) : this.sortOrder.equals(that.sortOrder))
         && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))
         && ((this.type == null) ? (that.type == null) : this.type.equals(that.type))
         && ((this.visible == null) ? (that.visible == null) : this.visible.equals(that.visible))
         && ((this.national == null) ? (that.national == null) : this.national.equals(that.national))
         && ((this.assignedAt == null) ? (that.assignedAt == null) : this.assignedAt.equals(that.assignedAt))
         && ((this.chargeBuyer == null) ? (that.chargeBuyer == null) : this.chargeBuyer.equals(that.chargeBuyer));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds 13 fields in table order; the enum fields contribute their own hashCode, and the
      // nested charge buyer its memoized hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (barcode == null) ? 0 : barcode.hashCode();
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        h *= 1000003;
        h ^= (encoding == null) ? 0 : encoding.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (region == null) ? 0 : region.hashCode();
        h *= 1000003;
        h ^= (sortOrder == null) ? 0 : sortOrder.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        h *= 1000003;
        h ^= (type == null) ? 0 : type.hashCode();
        h *= 1000003;
        h ^= (visible == null) ? 0 : visible.hashCode();
        h *= 1000003;
        h ^= (national == null) ? 0 : national.hashCode();
        h *= 1000003;
        h ^= (assignedAt == null) ? 0 : assignedAt.hashCode();
        h *= 1000003;
        h ^= (chargeBuyer == null) ? 0 : chargeBuyer.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The charge buyer mapper is created once with this mapper and reused for every card in a
     * list, because the Membership mapper holds one card mapper for the whole list.
     */
    public static final class Mapper implements ResponseFieldMapper<CustomerCard> {
      final ChargeBuyer.Mapper chargeBuyerFieldMapper = new ChargeBuyer.Mapper();

      @Override
      public CustomerCard map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String barcode = reader.readString($responseFields[1]);
        final String code = reader.readString($responseFields[2]);
        final String encodingValue = reader.readString($responseFields[3]);
        // The null check keeps a null response value as null; only a non-null string is converted,
        // and through valueOf rather than the safeValueOf used for status below.
        final CardEncoding encoding = encodingValue != null ? CardEncoding.valueOf(encodingValue) : null;
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final String regionValue = reader.readString($responseFields[5]);
        // Same pattern as encoding: a null string stays null, a non-null one goes through
        // CustomerCardRegion.valueOf.
        final CustomerCardRegion region = regionValue != null ? CustomerCardRegion.valueOf(regionValue) : null;
        final Integer sortOrder = reader.readInt($responseFields[6]);
        final String statusValue = reader.readString($responseFields[7]);
        // A null from the response stays null, and so does a name that matches no Status constant.
        final Status status = statusValue != null ? Status.safeValueOf(statusValue) : null;
        final String typeValue = reader.readString($responseFields[8]);
        // Again valueOf, not safeValueOf; of the four enum fields on a card, only status goes
        // through safeValueOf.
        final CustomerCardType type = typeValue != null ? CustomerCardType.valueOf(typeValue) : null;
        final Boolean visible = reader.readBoolean($responseFields[9]);
        final Boolean national = reader.readBoolean($responseFields[10]);
        final Object assignedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        // The nested reader forwards to the shared charge buyer mapper, which in turn parses the
        // project and account.
        final ChargeBuyer chargeBuyer = reader.readObject($responseFields[12], new ResponseReader.ObjectReader<ChargeBuyer>() {
          @Override
          public ChargeBuyer read(ResponseReader reader) {
            return chargeBuyerFieldMapper.map(reader);
          }
        });
        // Thirteen arguments in table order; encoding, region, status and type are already enum
        // constants or null at this point.
        return new CustomerCard(__typename, barcode, code, encoding, id, region, sortOrder,
            status, type, visible, national, assignedAt, chargeBuyer);
      }
    }
  }

  /**
   * The party charged for a card, identified by a required id, with an optional project and
   * account that share one shape of id, name and number.
   */
  public static class ChargeBuyer {
    /**
     * Both __typename and id are marked non-optional here (false as the fourth argument), matching
     * the two checks in the constructor.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("number", "number", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("project", "project", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("account", "account", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final String id;

    @Nullable
    final String name;

    @Nullable
    final String number;

    @Nullable
    final Project project;

    @Nullable
    final Account account;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null __typename or id; project and account may be null independently of each
     * other.
     */
    public ChargeBuyer(@Nonnull String __typename, @Nonnull String id, @Nullable String name,
        @Nullable String number, @Nullable Project project, @Nullable Account account) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = name;
      this.number = number;
      this.project = project;
      this.account = account;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public String id() {
      return this.id;
    }

    @Nullable
    public String name() {
      return this.name;
    }

    @Nullable
    public String number() {
      return this.number;
    }

    @Nullable
    public Project project() {
      return this.project;
    }

    @Nullable
    public Account account() {
      return this.account;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], number);
          // Project and account are written as nested objects, each through its own marshaller, or
          // as null when absent.
          writer.writeObject($responseFields[4], project != null ? project.marshaller() : null);
          writer.writeObject($responseFields[5], account != null ? account.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ChargeBuyer{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "number=" + number + ", "
          + "project=" + project + ", "
          + "account=" + account
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ChargeBuyer) {
        ChargeBuyer that = (ChargeBuyer) o;
        // A buyer equals another only when its project and account are equal as well, so the
        // comparison walks down both nested objects.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.number == null) ? (that.number == null) : this.number.equals(that.number))
         && ((this.project == null) ? (that.project == null) : this.project.equals(that.project))
         && ((this.account == null) ? (that.account == null) : this.account.equals(that.account));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Six fields in table order; the nested project and account add their own memoized hashes,
      // so the first call here also computes theirs.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (number == null) ? 0 : number.hashCode();
        h *= 1000003;
        h ^= (project == null) ? 0 : project.hashCode();
        h *= 1000003;
        h ^= (account == null) ? 0 : account.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Both child mappers are created once with this mapper and reused for each buyer it parses.
     */
    public static final class Mapper implements ResponseFieldMapper<ChargeBuyer> {
      final Project.Mapper projectFieldMapper = new Project.Mapper();

      final Account.Mapper accountFieldMapper = new Account.Mapper();

      @Override
      public ChargeBuyer map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String number = reader.readString($responseFields[3]);
        // Project is read before account, following the table order; reversing these reads would
        // not change the result, since the reader looks fields up by their ResponseField.
        final Project project = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Project>() {
          @Override
          public Project read(ResponseReader reader) {
            return projectFieldMapper.map(reader);
          }
        });
        final Account account = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Account>() {
          @Override
          public Account read(ResponseReader reader) {
            return accountFieldMapper.map(reader);
          }
        });
        return new ChargeBuyer(__typename, id, name, number, project, account);
      }
    }
  }

  /**
   * Leaf record with id, name and number. It has the same shape as Account but is a separate type,
   * so a Project never equals an Account even with identical values, because equals checks
   * instanceof Project.
   */
  public static class Project {
    /**
     * Four entries; index 1 is the required ID custom type, read and written with a
     * CustomTypeField cast.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("number", "number", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final String id;

    @Nullable
    final String name;

    @Nullable
    final String number;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null __typename or id; name and number may be null.
     */
    public Project(@Nonnull String __typename, @Nonnull String id, @Nullable String name,
        @Nullable String number) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = name;
      this.number = number;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public String id() {
      return this.id;
    }

    @Nullable
    public String name() {
      return this.name;
    }

    @Nullable
    public String number() {
      return this.number;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], number);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Project{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "number=" + number
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Project) {
        Project that = (Project) o;
        // __typename and id are compared without null checks because the constructor already
        // guarantees both.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.number == null) ? (that.number == null) : this.number.equals(that.number));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same memoized fold over four fields; a null name or number contributes 0 at its step.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (number == null) ? 0 : number.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * A leaf mapper with no child mappers; it reads the four fields in table order and builds the
     * project.
     */
    public static final class Mapper implements ResponseFieldMapper<Project> {
      @Override
      public Project map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // As elsewhere, the generic custom-type result is assigned to String, so the ID has to
        // arrive as a String.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String number = reader.readString($responseFields[3]);
        return new Project(__typename, id, name, number);
      }
    }
  }

  /**
   * Same shape and rules as Project; instances of the two classes never compare equal, since each
   * equals checks its own type.
   */
  public static class Account {
    /**
     * Four entries mirroring Project's table, with the required ID at index 1.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("number", "number", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final String id;

    @Nullable
    final String name;

    @Nullable
    final String number;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null __typename or id; name and number may be null.
     */
    public Account(@Nonnull String __typename, @Nonnull String id, @Nullable String name,
        @Nullable String number) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = name;
      this.number = number;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public String id() {
      return this.id;
    }

    @Nullable
    public String name() {
      return this.name;
    }

    @Nullable
    public String number() {
      return this.number;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], number);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Account{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "number=" + number
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Account) {
        Account that = (Account) o;
        // Compares the same four fields as Project.equals, but only against other Account
        // instances.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.number == null) ? (that.number == null) : this.number.equals(that.number));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same memoized fold over four fields; an Account and a Project with the same values hash
      // alike, though equals keeps them apart.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (number == null) ? 0 : number.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Leaf mapper reading four fields in table order; it holds no child mappers.
     */
    public static final class Mapper implements ResponseFieldMapper<Account> {
      @Override
      public Account map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String number = reader.readString($responseFields[3]);
        return new Account(__typename, id, name, number);
      }
    }
  }

  /**
   * When and how the membership was deactivated. Both values may be null even when the object
   * itself is present.
   */
  public static class Deactivation {
    /**
     * Index 1 is a UTCDATETIME custom type; index 2 is read as a string and turned into a
     * DeactivationType constant by the mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("deactivatedAt", "deactivatedAt", null, true, CustomType.UTCDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("deactivationType", "deactivationType", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    /**
     * Opaque custom-type value; its equality and hash come from the class the UTCDATETIME type
     * yields.
     */
    @Nullable
    final Object deactivatedAt;

    @Nullable
    final DeactivationType deactivationType;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; a deactivation with neither a time nor a type is allowed.
     */
    public Deactivation(@Nonnull String __typename, @Nullable Object deactivatedAt,
        @Nullable DeactivationType deactivationType) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.deactivatedAt = deactivatedAt;
      this.deactivationType = deactivationType;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Object deactivatedAt() {
      return this.deactivatedAt;
    }

    @Nullable
    public DeactivationType deactivationType() {
      return this.deactivationType;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], deactivatedAt);
          // Writes the constant's name, the form the mapper turns back with valueOf.
          writer.writeString($responseFields[2], deactivationType != null ? deactivationType.name() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Deactivation{"
          + "__typename=" + __typename + ", "
          + "deactivatedAt=" + deactivatedAt + ", "
          + "deactivationType=" + deactivationType
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Deactivation) {
        Deactivation that = (Deactivation) o;
        // Both optional fields use the null-safe comparison, so two deactivations with only
        // __typename set are equal.
        return this.__typename.equals(that.__typename)
         && ((this.deactivatedAt == null) ? (that.deactivatedAt == null) : this.deactivatedAt.equals(that.deactivatedAt))
         && ((this.deactivationType == null) ? (that.deactivationType == null) : this.deactivationType.equals(that.deactivationType));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same memoized fold over three fields; a null time or type contributes 0 at its step.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (deactivatedAt == null) ? 0 : deactivatedAt.hashCode();
        h *= 1000003;
        h ^= (deactivationType == null) ? 0 : deactivationType.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Deactivation> {
      @Override
      public Deactivation map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object deactivatedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String deactivationTypeValue = reader.readString($responseFields[2]);
        // A null string stays null; a non-null one goes through valueOf, as with the card enums
        // other than status.
        final DeactivationType deactivationType = deactivationTypeValue != null ? DeactivationType.valueOf(deactivationTypeValue) : null;
        return new Deactivation(__typename, deactivatedAt, deactivationType);
      }
    }
  }

  /**
   * Survey selection fetched with the fixed argument type post-purchase. urls comes through the
   * MAP custom type and the two times through UTCDATETIME, and all three are held as Object.
   */
  public static class Survey {
    /**
     * Indexes 1 to 3 are all custom types, so each is cast to CustomTypeField in both the mapper
     * and the marshaller; the argument itself lives on the Membership table's survey entry, not
     * here.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("urls", "urls", null, true, CustomType.MAP, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("expiry", "expiry", null, true, CustomType.UTCDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("activeAt", "activeAt", null, true, CustomType.UTCDATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    /**
     * Its concrete class is whatever the MAP custom type yields; equals and hashCode delegate to
     * that class.
     */
    @Nullable
    final Object urls;

    @Nullable
    final Object expiry;

    @Nullable
    final Object activeAt;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; a survey may arrive with no urls and no times.
     */
    public Survey(@Nonnull String __typename, @Nullable Object urls, @Nullable Object expiry,
        @Nullable Object activeAt) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.urls = urls;
      this.expiry = expiry;
      this.activeAt = activeAt;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Object urls() {
      return this.urls;
    }

    @Nullable
    public Object expiry() {
      return this.expiry;
    }

    @Nullable
    public Object activeAt() {
      return this.activeAt;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // All three values go out through writeCustom with the same fields used to read them, so
          // each takes the same custom-type route in both directions.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], urls);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], expiry);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], activeAt);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Survey{"
          + "__typename=" + __typename + ", "
          + "urls=" + urls + ", "
          + "expiry=" + expiry + ", "
          + "activeAt=" + activeAt
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Survey) {
        Survey that = (Survey) o;
        // Equality of urls, expiry and activeAt depends on the equals of the custom-type objects
        // behind them.
        return this.__typename.equals(that.__typename)
         && ((this.urls == null) ? (that.urls == null) : this.urls.equals(that.urls))
         && ((this.expiry == null) ? (that.expiry == null) : this.expiry.equals(that.expiry))
         && ((this.activeAt == null) ? (that.activeAt == null) : this.activeAt.equals(that.activeAt));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same memoized fold over four fields; a null urls, expiry or activeAt contributes 0 at its
      // step.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (urls == null) ? 0 : urls.hashCode();
        h *= 1000003;
        h ^= (expiry == null) ? 0 : expiry.hashCode();
        h *= 1000003;
        h ^= (activeAt == null) ? 0 : activeAt.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Leaf mapper: all three data fields are read as custom types and passed to the constructor
     * untyped.
     */
    public static final class Mapper implements ResponseFieldMapper<Survey> {
      @Override
      public Survey map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object urls = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Object expiry = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final Object activeAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        return new Survey(__typename, urls, expiry, activeAt);
      }
    }
  }

  /**
   * Business linked to the membership: address parts, classification codes, size, totals and a
   * list of industries. Unlike on CustomerCard, region and type here are plain strings, not enum
   * constants.
   */
  public static class Business {
    /**
     * Seventeen entries; index 1 is the required ID and index 16 the industries list, the only
     * list in this table. The marshaller, mapper, equals and hashCode all follow this order.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("address", "address", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("addressDetail", "addressDetail", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("postalCode", "postalCode", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("municipality", "municipality", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("region", "region", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("size", "size", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalSavings", "totalSavings", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalSpending", "totalSpending", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("purchaseCount", "purchaseCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("federalBusinessNumber", "federalBusinessNumber", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("segmentCode", "segmentCode", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subsegmentCode", "subsegmentCode", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("industries", "industries", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final String id;

    @Nullable
    final String address;

    @Nullable
    final String addressDetail;

    @Nullable
    final String postalCode;

    @Nullable
    final String municipality;

    @Nullable
    final String region;

    @Nullable
    final String name;

    @Nullable
    final String type;

    @Nullable
    final String size;

    /**
     * Marked deprecated, yet still read, written, compared, hashed and printed like the other
     * fields, so removing it means editing the table, constructor, accessor, mapper, marshaller,
     * equals, hashCode and toString together.
     */
    @Deprecated
    @Nullable
    final Integer totalSavings;

    @Deprecated
    @Nullable
    final Integer totalSpending;

    @Deprecated
    @Nullable
    final Integer purchaseCount;

    @Nullable
    final String federalBusinessNumber;

    @Nullable
    final String segmentCode;

    @Nullable
    final String subsegmentCode;

    /**
     * Stored as passed in, not copied, and part of equals, hashCode and the cached toString, so
     * the list must not be changed after construction.
     */
    @Nullable
    final List<Industry> industries;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Seventeen parameters in table order; only __typename and id are checked, the deprecated
     * totals and the list are stored as passed.
     */
    public Business(@Nonnull String __typename, @Nonnull String id, @Nullable String address,
        @Nullable String addressDetail, @Nullable String postalCode, @Nullable String municipality,
        @Nullable String region, @Nullable String name, @Nullable String type,
        @Nullable String size, @Deprecated @Nullable Integer totalSavings,
        @Deprecated @Nullable Integer totalSpending, @Deprecated @Nullable Integer purchaseCount,
        @Nullable String federalBusinessNumber, @Nullable String segmentCode,
        @Nullable String subsegmentCode, @Nullable List<Industry> industries) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.address = address;
      this.addressDetail = addressDetail;
      this.postalCode = postalCode;
      this.municipality = municipality;
      this.region = region;
      this.name = name;
      this.type = type;
      this.size = size;
      this.totalSavings = totalSavings;
      this.totalSpending = totalSpending;
      this.purchaseCount = purchaseCount;
      this.federalBusinessNumber = federalBusinessNumber;
      this.segmentCode = segmentCode;
      this.subsegmentCode = subsegmentCode;
      this.industries = industries;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public String id() {
      return this.id;
    }

    @Nullable
    public String address() {
      return this.address;
    }

    @Nullable
    public String addressDetail() {
      return this.addressDetail;
    }

    @Nullable
    public String postalCode() {
      return this.postalCode;
    }

    @Nullable
    public String municipality() {
      return this.municipality;
    }

    @Nullable
    public String region() {
      return this.region;
    }

    @Nullable
    public String name() {
      return this.name;
    }

    @Nullable
    public String type() {
      return this.type;
    }

    @Nullable
    public String size() {
      return this.size;
    }

    @Deprecated
    @Nullable
    public Integer totalSavings() {
      return this.totalSavings;
    }

    @Deprecated
    @Nullable
    public Integer totalSpending() {
      return this.totalSpending;
    }

    @Deprecated
    @Nullable
    public Integer purchaseCount() {
      return this.purchaseCount;
    }

    @Nullable
    public String federalBusinessNumber() {
      return this.federalBusinessNumber;
    }

    @Nullable
    public String segmentCode() {
      return this.segmentCode;
    }

    @Nullable
    public String subsegmentCode() {
      return this.subsegmentCode;
    }

    @Nullable
    public List<Industry> industries() {
      return this.industries;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], address);
          writer.writeString($responseFields[3], addressDetail);
          writer.writeString($responseFields[4], postalCode);
          writer.writeString($responseFields[5], municipality);
          writer.writeString($responseFields[6], region);
          writer.writeString($responseFields[7], name);
          writer.writeString($responseFields[8], type);
          writer.writeString($responseFields[9], size);
          writer.writeInt($responseFields[10], totalSavings);
          writer.writeInt($responseFields[11], totalSpending);
          writer.writeInt($responseFields[12], purchaseCount);
          writer.writeString($responseFields[13], federalBusinessNumber);
          writer.writeString($responseFields[14], segmentCode);
          writer.writeString($responseFields[15], subsegmentCode);
          // When industries is null no ListWriter is built and null is written; otherwise each
          // industry's marshaller is handed to the item writer in list order, ignoring the items
          // argument.
          writer.writeList($responseFields[16], industries, industries != null ? new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Industry $item : industries) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          } : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // The text includes every industry's own text, so the first call here also builds the
        // strings of all list elements.
        $toString = "Business{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "address=" + address + ", "
          + "addressDetail=" + addressDetail + ", "
          + "postalCode=" + postalCode + ", "
          + "municipality=" + municipality + ", "
          + "region=" + region + ", "
          + "name=" + name + ", "
          + "type=" + type + ", "
          + "size=" + size + ", "
          + "totalSavings=" + totalSavings + ", "
          + "totalSpending=" + totalSpending + ", "
          + "purchaseCount=" + purchaseCount + ", "
          + "federalBusinessNumber=" + federalBusinessNumber + ", "
          + "segmentCode=" + segmentCode + ", "
          + "subsegmentCode=" + subsegmentCode + ", "
          + "industries=" + industries
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Business) {
        Business that = (Business) o;
        // The industries list is compared pairwise in order, so the same industries in another
        // order make two businesses unequal.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.address == null) ? (that.address == null) : this.address.equals(that.address))
         && ((this.addressDetail == null) ? (that.addressDetail == null) : this.addressDetail.equals(that.addressDetail))
         && ((this.postalCode == null) ? (that.postalCode == null) : this.postalCode.equals(that.postalCode))
         && ((this.municipality == null) ? (that.municipality == null) : this.municipality.equals(that.municipality))
         && ((this.region == null) ? (that.region == null) : this.region.equals(that.region))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.type == null) ? (that.type == null) : this.type.equals(that.type))
         && ((this.size == null) ? (that.size == null) : this.size.equals(that.size))
         && ((this.totalSavings == null) ? (that.totalSavings == null) : this.totalSavings.equals(that.totalSavings))
         && ((this.totalSpending == null) ? (that.totalSpending == null) : this.totalSpending.equals(that.totalSpending))
         && ((this.purchaseCount == null) ? (that.purchaseCount == null) : this.purchaseCount.equals(that.purchaseCount))
         && ((this.federalBusinessNumber == null) ? (that.federalBusinessNumber == null) : this.federalBusinessNumber.equals(that.federalBusinessNumber))
         && ((this.segmentCode == null) ? (that.segmentCode == null) : this.segmentCode.equals(that.segmentCode))
         && ((this.subsegmentCode == null) ? (that.subsegmentCode == null) : this.subsegmentCode.equals(that.subsegmentCode))
         && ((this.industries == null) ? (that.industries == null) : this.industries.equals(that.industries));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds 17 fields in table order, including the deprecated totals; the list contributes
      // List.hashCode, which combines each industry's memoized hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (address == null) ? 0 : address.hashCode();
        h *= 1000003;
        h ^= (addressDetail == null) ? 0 : addressDetail.hashCode();
        h *= 1000003;
        h ^= (postalCode == null) ? 0 : postalCode.hashCode();
        h *= 1000003;
        h ^= (municipality == null) ? 0 : municipality.hashCode();
        h *= 1000003;
        h ^= (region == null) ? 0 : region.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (type == null) ? 0 : type.hashCode();
        h *= 1000003;
        h ^= (size == null) ? 0 : size.hashCode();
        h *= 1000003;
        h ^= (totalSavings == null) ? 0 : totalSavings.hashCode();
        h *= 1000003;
        h ^= (totalSpending == null) ? 0 : totalSpending.hashCode();
        h *= 1000003;
        h ^= (purchaseCount == null) ? 0 : purchaseCount.hashCode();
        h *= 1000003;
        h ^= (federalBusinessNumber == null) ? 0 : federalBusinessNumber.hashCode();
        h *= 1000003;
        h ^= (segmentCode == null) ? 0 : segmentCode.hashCode();
        h *= 1000003;
        h ^= (subsegmentCode == null) ? 0 : subsegmentCode.hashCode();
        h *= 1000003;
        h ^= (industries == null) ? 0 : industries.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The industry mapper is created once with this mapper and reused for every element of the
     * industries list.
     */
    public static final class Mapper implements ResponseFieldMapper<Business> {
      final Industry.Mapper industryFieldMapper = new Industry.Mapper();

      @Override
      public Business map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String address = reader.readString($responseFields[2]);
        final String addressDetail = reader.readString($responseFields[3]);
        final String postalCode = reader.readString($responseFields[4]);
        final String municipality = reader.readString($responseFields[5]);
        final String region = reader.readString($responseFields[6]);
        final String name = reader.readString($responseFields[7]);
        final String type = reader.readString($responseFields[8]);
        final String size = reader.readString($responseFields[9]);
        final Integer totalSavings = reader.readInt($responseFields[10]);
        final Integer totalSpending = reader.readInt($responseFields[11]);
        final Integer purchaseCount = reader.readInt($responseFields[12]);
        final String federalBusinessNumber = reader.readString($responseFields[13]);
        final String segmentCode = reader.readString($responseFields[14]);
        final String subsegmentCode = reader.readString($responseFields[15]);
        // Each list element is read as an object and passed to the shared industry mapper, so the
        // resulting list keeps the response's order.
        final List<Industry> industries = reader.readList($responseFields[16], new ResponseReader.ListReader<Industry>() {
          @Override
          public Industry read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Industry>() {
              @Override
              public Industry read(ResponseReader reader) {
                return industryFieldMapper.map(reader);
              }
            });
          }
        });
        // Seventeen arguments in constructor order; with eleven String and three Integer
        // parameters side by side, a misplaced argument would compile and store values in the
        // wrong fields.
        return new Business(__typename, id, address, addressDetail, postalCode, municipality,
            region, name, type, size, totalSavings, totalSpending, purchaseCount,
            federalBusinessNumber, segmentCode, subsegmentCode, industries);
      }
    }
  }

  /**
   * One industry entry of a business, with a display name, sort order, subgroup number and value;
   * every field but __typename is optional.
   */
  public static class Industry {
    /**
     * Five entries with no custom types, so every field is read and written with a plain typed
     * call and no cast.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("sortOrder", "sortOrder", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("subgroup", "subgroup", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("value", "value", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nullable
    final String name;

    /**
     * Held as received; nothing here orders the business's industries by it.
     */
    @Nullable
    final Integer sortOrder;

    @Nullable
    final Integer subgroup;

    @Nullable
    final String value;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; an industry with every other field null is allowed.
     */
    public Industry(@Nonnull String __typename, @Nullable String name, @Nullable Integer sortOrder,
        @Nullable Integer subgroup, @Nullable String value) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = name;
      this.sortOrder = sortOrder;
      this.subgroup = subgroup;
      this.value = value;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String name() {
      return this.name;
    }

    @Nullable
    public Integer sortOrder() {
      return this.sortOrder;
    }

    @Nullable
    public Integer subgroup() {
      return this.subgroup;
    }

    @Nullable
    public String value() {
      return this.value;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeInt($responseFields[2], sortOrder);
          writer.writeInt($responseFields[3], subgroup);
          writer.writeString($responseFields[4], value);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Industry{"
          + "__typename=" + __typename + ", "
          + "name=" + name + ", "
          + "sortOrder=" + sortOrder + ", "
          + "subgroup=" + subgroup + ", "
          + "value=" + value
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Industry) {
        Industry that = (Industry) o;
        // Two industries are equal when all five fields match, with null equal only to null.
        return this.__typename.equals(that.__typename)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.sortOrder == null) ? (that.sortOrder == null) : this.sortOrder.equals(that.sortOrder))
         && ((this.subgroup == null) ? (that.subgroup == null) : this.subgroup.equals(that.subgroup))
         && ((this.value == null) ? (that.value == null) : this.value.equals(that.value));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example with __typename "X" (hash 88) and all else null: h becomes 1000003, the XOR
      // gives 999963, and the next multiply already wraps the int to -761380079 before the 0 from
      // name is XORed in; overflow here is silent and still deterministic.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (sortOrder == null) ? 0 : sortOrder.hashCode();
        h *= 1000003;
        h ^= (subgroup == null) ? 0 : subgroup.hashCode();
        h *= 1000003;
        h ^= (value == null) ? 0 : value.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Leaf mapper reading five plain fields in table order and building the industry from them.
     */
    public static final class Mapper implements ResponseFieldMapper<Industry> {
      @Override
      public Industry map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final Integer sortOrder = reader.readInt($responseFields[2]);
        final Integer subgroup = reader.readInt($responseFields[3]);
        final String value = reader.readString($responseFields[4]);
        // Arguments follow the constructor's order; sortOrder and subgroup are both Integer, so
        // swapping them would compile unnoticed.
        return new Industry(__typename, name, sortOrder, subgroup, value);
      }
    }
  }
}
