/*
 * Holds one purchase summary item as read from a GraphQL reply: a card type, two integer totals
 * and two optional nested objects, ChargeAccount and ChargeProject. Mapper reads the fields by
 * index from $responseFields. It turns cardType from its name into a CustomerCardType and hands
 * each nested object to the matching nested Mapper. marshaller writes the same fields back in the
 * same index order. FRAGMENT_DEFINITION gives the selection text for this data, and POSSIBLE_TYPES
 * lists the one type it applies to. All three classes cache toString and hashCode in volatile
 * fields after the first call.
 */
package com.zenmetix.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.zenmetix.type.CustomType;
import com.zenmetix.type.CustomerCardType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The totals of one card (sales in cents, purchase count), with the charge account and
 * project they belong to when the card is a charge card. Spread on every item of a
 * purchase summary (GetPurchaseSummaryQuery).
 */
public class PurchaseSummaryFields implements GraphqlFragment {
  /**
   * Entries 4 and 5 take no arguments (null). Every entry except __typename is marked optional
   * (true). A field added to FRAGMENT_DEFINITION also needs an entry here, a read in Mapper and a
   * write in marshaller.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("cardType", "cardType", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("sales", "sales", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("purchases", "purchases", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("chargeAccount", "chargeAccount", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("chargeProject", "chargeProject", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * Each nested selection asks for __typename, id, name and number, matching the four-entry tables
   * of ChargeAccount and ChargeProject.
   */
  public static final String FRAGMENT_DEFINITION = "fragment PurchaseSummaryFields on PurchaseSummaryItem {\n"
      + "  __typename\n"
      + "  cardType\n"
      + "  sales\n"
      + "  purchases\n"
      + "  chargeAccount {\n"
      + "    __typename\n"
      + "    id\n"
      + "    name\n"
      + "    number\n"
      + "  }\n"
      + "  chargeProject {\n"
      + "    __typename\n"
      + "    id\n"
      + "    name\n"
      + "    number\n"
      + "  }\n"
      + "}";

  /**
   * The type condition named after "on" in FRAGMENT_DEFINITION, held as a one-element unmodifiable
   * list.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList( "PurchaseSummaryItem"));

  final @Nonnull String __typename;

  final @Nullable CustomerCardType cardType;

  /**
   * Integer rather than int, because readInt can yield null for these optional fields and the
   * constructor stores them unchecked.
   */
  final @Nullable Integer sales;

  final @Nullable Integer purchases;

  final @Nullable ChargeAccount chargeAccount;

  final @Nullable ChargeProject chargeProject;

  /**
   * Together with the two fields below, this caches toString and hashCode. Volatile makes the
   * cached values visible across threads, and the final fields mean a race only recomputes the
   * same result.
   */
  private volatile String $toString;

  private volatile int $hashCode;

  private volatile boolean $hashCodeMemoized;

  public PurchaseSummaryFields(@Nonnull String __typename, @Nullable CustomerCardType cardType,
      @Nullable Integer sales, @Nullable Integer purchases, @Nullable ChargeAccount chargeAccount,
      @Nullable ChargeProject chargeProject) {
    // Only __typename is checked; every other field may be null.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.cardType = cardType;
    this.sales = sales;
    this.purchases = purchases;
    this.chargeAccount = chargeAccount;
    this.chargeProject = chargeProject;
  }

  public @Nonnull String __typename() {
    return this.__typename;
  }

  public @Nullable CustomerCardType cardType() {
    return this.cardType;
  }

  public @Nullable Integer sales() {
    return this.sales;
  }

  public @Nullable Integer purchases() {
    return this.purchases;
  }

  public @Nullable ChargeAccount chargeAccount() {
    return this.chargeAccount;
  }

  public @Nullable ChargeProject chargeProject() {
    return this.chargeProject;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        // The card type goes out as its constant name, which Mapper reads back with valueOf.
        writer.writeString($responseFields[1], cardType != null ? cardType.name() : null);
        // writeInt takes the boxed Integer, so a null total is written as null.
        writer.writeInt($responseFields[2], sales);
        writer.writeInt($responseFields[3], purchases);
        // An absent charge account or project is written as a null object instead of calling its
        // marshaller.
        writer.writeObject($responseFields[4], chargeAccount != null ? chargeAccount.marshaller() : null);
        writer.writeObject($responseFields[5], chargeProject != null ? chargeProject.marshaller() : null);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "PurchaseSummaryFields{"
        + "__typename=" + __typename + ", "
        + "cardType=" + cardType + ", "
        + "sales=" + sales + ", "
        + "purchases=" + purchases + ", "
        + "chargeAccount=" + chargeAccount + ", "
        + "chargeProject=" + chargeProject
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PurchaseSummaryFields) {
      PurchaseSummaryFields that = (PurchaseSummaryFields) o;
      return this.__typename.equals(that.__typename)
       && ((this.cardType == null) ? (that.cardType == null) : this.cardType.equals(that.cardType))
       && ((this.sales == null) ? (that.sales == null) : this.sales.equals(that.sales))
       && ((this.purchases == null) ? (that.purchases == null) : this.purchases.equals(that.purchases))
       && ((this.chargeAccount == null) ? (that.chargeAccount == null) : this.chargeAccount.equals(that.chargeAccount))
       && ((this.chargeProject == null) ? (that.chargeProject == null) : this.chargeProject.equals(that.chargeProject));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Six rounds of h = (h * 1000003) ^ fieldHash, with int overflow wrapping. A null field
      // contributes 0, so for an item with only __typename set, the first round gives 1000003 ^
      // typeHash and each later round only multiplies by 1000003.
      int h = 1;
      h *= 1000003;
      h ^= this.__typename.hashCode();
      h *= 1000003;
      h ^= (cardType == null) ? 0 : cardType.hashCode();
      h *= 1000003;
      h ^= (sales == null) ? 0 : sales.hashCode();
      h *= 1000003;
      h ^= (purchases == null) ? 0 : purchases.hashCode();
      h *= 1000003;
      h ^= (chargeAccount == null) ? 0 : chargeAccount.hashCode();
      h *= 1000003;
      h ^= (chargeProject == null) ? 0 : chargeProject.hashCode();
      // The hash is stored before the volatile flag is set, so a thread that sees the flag true
      // also sees this hash rather than 0.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<PurchaseSummaryFields> {
    /**
     * Both nested mappers are created once per Mapper and reused for every item it reads.
     */
    final ChargeAccount.Mapper chargeAccountFieldMapper = new ChargeAccount.Mapper();

    final ChargeProject.Mapper chargeProjectFieldMapper = new ChargeProject.Mapper();

    @Override
    public PurchaseSummaryFields map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String cardTypeStr = reader.readString($responseFields[1]);
      // valueOf is the inverse of the name() call in marshaller; for a Java enum, an unmatched
      // name throws IllegalArgumentException and the whole item fails to map.
      final CustomerCardType cardType = cardTypeStr != null ? CustomerCardType.valueOf(cardTypeStr) : null;
      // readInt returns a boxed Integer, so an absent total stays null instead of becoming 0.
      final Integer sales = reader.readInt($responseFields[2]);
      final Integer purchases = reader.readInt($responseFields[3]);
      // The nested object is delegated to chargeAccountFieldMapper; chargeAccount is null when the
      // reply carries none, and the same holds for chargeProject below.
      final ChargeAccount chargeAccount = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<ChargeAccount>() {
        @Override
        public ChargeAccount read(ResponseReader reader) {
          return chargeAccountFieldMapper.map(reader);
        }
      });
      final ChargeProject chargeProject = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<ChargeProject>() {
        @Override
        public ChargeProject read(ResponseReader reader) {
          return chargeProjectFieldMapper.map(reader);
        }
      });

      // The constructor's argument order differs from nothing in the table, so each value lands in
      // the field it was read for.
      return new PurchaseSummaryFields(__typename, cardType, sales, purchases, chargeAccount,
          chargeProject);
    }
  }

  public static class ChargeAccount {
    /**
     * Unlike ChargeProject, number here is required (false), and the constructor rejects a null
     * number.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("number", "number", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String id;

    final @Nullable String name;

    final @Nonnull String number;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public ChargeAccount(@Nonnull String __typename, @Nonnull String id, @Nullable String name,
        @Nonnull String number) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = name;
      // number is checked along with __typename and id, so a reply with a null account number
      // makes the mapping throw.
      this.number = Utils.checkNotNull(number, "number == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String id() {
      return this.id;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nonnull String number() {
      return this.number;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast holds because entry 1 is built with forCustomType, carrying CustomType.ID for
          // the writer.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], number);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ChargeAccount{"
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
      if (o instanceof ChargeAccount) {
        ChargeAccount that = (ChargeAccount) o;
        // name is the only field compared with a null check; __typename, id and number are
        // non-null once construction succeeds.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && this.number.equals(that.number);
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
        // name contributes 0 when null; the three required fields are hashed directly, since they
        // cannot be null.
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= this.number.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ChargeAccount> {
      @Override
      public ChargeAccount map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Returns the ID scalar as a String; the same read appears in ChargeProject.Mapper.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        // A null number read here throws in the constructor, unlike the same read in
        // ChargeProject.Mapper.
        final String number = reader.readString($responseFields[3]);

        return new ChargeAccount(__typename, id, name, number);
      }
    }
  }

  public static class ChargeProject {
    /**
     * Same four fields as ChargeAccount, but number is optional (true), so a project without a
     * number still maps.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("number", "number", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String id;

    final @Nullable String name;

    final @Nullable String number;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public ChargeProject(@Nonnull String __typename, @Nonnull String id, @Nullable String name,
        @Nullable String number) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = name;
      // name and number are stored unchecked and may be null; only __typename and id are required.
      this.number = number;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String id() {
      return this.id;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nullable String number() {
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
        $toString = "ChargeProject{"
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
      if (o instanceof ChargeProject) {
        ChargeProject that = (ChargeProject) o;
        // name and number are both compared with a null check here, because either may be null.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.number == null) ? (that.number == null) : this.number.equals(that.number));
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
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        // A null number contributes 0 in the last round, just as a null name does in the round
        // before.
        h ^= (number == null) ? 0 : number.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ChargeProject> {
      @Override
      public ChargeProject map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The cast relies on entry 1 being a forCustomType field; the value comes back as a
        // String.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String number = reader.readString($responseFields[3]);

        // Only __typename or id being null can make this constructor throw.
        return new ChargeProject(__typename, id, name, number);
      }
    }
  }
}
