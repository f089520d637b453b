/*
 * Defines one GraphQL query for the Apollo Android runtime that fetches up to a caller-chosen
 * number of stores, along with an immutable Java model of its response. A StoreListQuery carries
 * its Variables (the limit), the query text, a name and a fixed operation id; after sending these,
 * the runtime calls responseFieldMapper and parses the reply top-down from Data through Stores,
 * Edge and Node to Banner, PhoneNumbers and OperatingHours with its schedules and overrides. Each
 * type's Mapper reads fields through that type's $responseFields table and hands nested objects to
 * the child Mapper. Each type can write itself back out through marshaller() using the same table,
 * and caches its own toString and hashCode.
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
import com.zenmetix.type.BannerCode;
import com.zenmetix.type.CustomType;
import com.zenmetix.type.ScheduleStatus;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Implements Query with the same class for the raw and the wrapped data, which is why wrapData can
 * return its argument unchanged. The only per-instance state is the Variables built in the
 * constructor; the query text, the name object and the operation id are static and shared by every
 * instance.
 */
public final class StoreListQuery implements Query<StoreListQuery.Data, StoreListQuery.Data, StoreListQuery.Variables> {
    /**
     * Query text sent to the server. $limit is declared Int!, so a value must be supplied, and
     * Variables puts one in every time. Every selection set asks for __typename, which is why
     * every model class except the root Data holds a required __typename. The $responseFields
     * tables of the nested classes mirror this selection. A field added here therefore also needs
     * a table entry, a constructor argument, a read in map and a write in marshal, all at matching
     * indexes.
     */
    public static final String OPERATION_DEFINITION = "query StoreListQuery($limit: Int!) {\n"
            + "  stores(first: $limit) {\n"
            + "    __typename\n"
            + "    edges {\n"
            + "      __typename\n"
            + "      node {\n"
            + "        __typename\n"
            + "        id\n"
            + "        banner {\n"
            + "          __typename\n"
            + "          code\n"
            + "        }\n"
            + "        active\n"
            + "        name\n"
            + "        municipality\n"
            + "        address\n"
            + "        timezone\n"
            + "        addressDetail\n"
            + "        country\n"
            + "        data\n"
            + "        externalCode\n"
            + "        postalCode\n"
            + "        region\n"
            + "        latitude\n"
            + "        longitude\n"
            + "        municipality\n"
            + "        phoneNumbers {\n"
            + "          __typename\n"
            + "          commercial\n"
            + "          main\n"
            + "          stephensons\n"
            + "        }\n"
            + "        operatingHours {\n"
            + "          __typename\n"
            + "          schedule {\n"
            + "            __typename\n"
            + "            isoWeekday\n"
            + "            startTime\n"
            + "            endTime\n"
            + "            status\n"
            + "            timeZone\n"
            + "          }\n"
            + "          overrides {\n"
            + "            __typename\n"
            + "            alternateSchedule {\n"
            + "              __typename\n"
            + "              startDate\n"
            + "              endDate\n"
            + "              key\n"
            + "              name\n"
            + "              schedule {\n"
            + "                __typename\n"
            + "                isoWeekday\n"
            + "                startTime\n"
            + "                endTime\n"
            + "                status\n"
            + "                timeZone\n"
            + "              }\n"
            + "            }\n"
            + "            continuous {\n"
            + "              __typename\n"
            + "              startDatetime\n"
            + "              endDatetime\n"
            + "              status\n"
            + "              key\n"
            + "              name\n"
            + "              timeZone\n"
            + "            }\n"
            + "            repeating {\n"
            + "              __typename\n"
            + "              startDate\n"
            + "              endDate\n"
            + "              startTime\n"
            + "              endTime\n"
            + "              status\n"
            + "              key\n"
            + "              name\n"
            + "              timeZone\n"
            + "            }\n"
            + "          }\n"
            + "        }\n"
            + "      }\n"
            + "    }\n"
            + "  }\n"
            + "}";

    /**
     * Holds the same text as OPERATION_DEFINITION with nothing appended; queryDocument hands this
     * constant to the runtime.
     */
    public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

    /**
     * A single name object shared by every query instance and returned from name(); its only
     * behaviour is to report the operation name as a string.
     */
    private static final com.apollographql.apollo.api.OperationName OPERATION_NAME = new com.apollographql.apollo.api.OperationName() {
        @Override
        public String name() {
            return "StoreListQuery";
        }
    };

    /**
     * Set once in the constructor and never replaced, so a query object's limit cannot change
     * after it is created.
     */
    private final StoreListQuery.Variables variables;

    /**
     * The int becomes the $limit variable and, through the argument map on the stores field in
     * Data, the first argument. For example, new StoreListQuery(20) asks for stores(first: 20).
     * Nothing here checks the range, so zero or a negative number reaches the server as given.
     */
    public StoreListQuery(int limit) {
        variables = new StoreListQuery.Variables(limit);
    }

    /**
     * Returns the same Variables object on every call, so valueMap and marshaller always reflect
     * the limit passed at construction.
     */
    @Override
    public StoreListQuery.Variables variables() {
        return variables;
    }

    /**
     * Each call builds a new Data.Mapper. The field initializers of that mapper build one mapper
     * for every nested type, all the way down to Repeating and Schedule1. These mappers keep no
     * parse state between calls to map.
     */
    @Override
    public ResponseFieldMapper<StoreListQuery.Data> responseFieldMapper() {
        return new StoreListQuery.Data.Mapper();
    }

    /**
     * An alternative to the constructor. A builder whose limit is never set produces a query with
     * limit 0.
     */
    public static StoreListQuery.Builder builder() {
        return new StoreListQuery.Builder();
    }

    /**
     * Returns the shared OPERATION_NAME rather than creating a new name object per call.
     */
    @Override
    public com.apollographql.apollo.api.OperationName name() {
        return OPERATION_NAME;
    }

    /**
     * Returns a fixed identifier string for this operation. It does not depend on the limit, so
     * every instance reports the same id.
     */
    @Override
    public String operationId() {
        return "4e9e2bf35e809ca6c4c0d0b5166bbe4bc92b7ef43501062413cf81957245804e";
    }

    /**
     * Returns the full query text. The runtime sends this together with the variables from
     * variables().
     */
    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    /**
     * The data and wrapped types are the same class, so the parsed response passes straight
     * through without conversion.
     */
    @Override
    public StoreListQuery.Data wrapData(StoreListQuery.Data data) {
        return data;
    }

    /**
     * One repeating override entry: optional start and end dates, daily start and end times, a
     * status, a key, a name and a time zone. Like every model class here, it is immutable once
     * built, apart from the lazily filled caches behind toString and hashCode.
     */
    public static class Repeating {
        /**
         * Lists each selected field in query order, with its response name, field name, no
         * arguments, whether null is allowed, and for scalars the custom type used to convert the
         * value. marshal and map address entries by position, so entry k must stay the k-th field
         * in both. Inserting a field in the middle shifts every later index.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("startDate", "startDate", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("endDate", "endDate", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("startTime", "startTime", null, true, CustomType.TIME, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("endTime", "endTime", null, true, CustomType.TIME, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("key", "key", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("timeZone", "timeZone", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * The one required field. Entry 0 is marked non-optional, and the constructor rejects
         * null.
         */
        @Nonnull final String __typename;

        /**
         * A DATE custom scalar kept as Object. Its runtime class is whatever the reader's
         * conversion for that custom type returns, so callers cast it themselves.
         */
        @Nullable final Object startDate;

        @Nullable final Object endDate;

        /**
         * A TIME custom scalar. Like the dates, it is stored as the converted Object without any
         * check that it falls after startTime.
         */
        @Nullable final Object startTime;

        @Nullable final Object endTime;

        /**
         * Stored as the enum, while the wire form is the constant's name. map converts the text
         * with valueOf, and marshal converts back with name().
         */
        @Nullable final ScheduleStatus status;

        @Nullable final String key;

        @Nullable final String name;

        @Nullable final String timeZone;

        /**
         * Holds the toString text, filled on the first call. It is volatile so that a string
         * written by one thread is visible to others.
         */
        private volatile String $toString;

        /**
         * The cached hash. It is only meaningful once $hashCodeMemoized is true; before that it
         * holds the default 0.
         */
        private volatile int $hashCode;

        /**
         * Raised after $hashCode is stored. Because both fields are volatile, a thread that reads
         * true also sees the stored hash.
         */
        private volatile boolean $hashCodeMemoized;

        /**
         * Stores every argument as given, and checks only __typename. Callers that build instances
         * directly pass status as an enum, not as text.
         */
        public Repeating(@Nonnull String __typename, @Nullable Object startDate, @Nullable Object endDate,
                         @Nullable Object startTime, @Nullable Object endTime, @Nullable ScheduleStatus status,
                         @Nullable String key, @Nullable String name, @Nullable String timeZone) {
            // Fails at once with the message "__typename == null" rather than storing a null.
            // equals and hashCode call methods on __typename without a null guard.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.startDate = startDate;
            this.endDate = endDate;
            this.startTime = startTime;
            this.endTime = endTime;
            this.status = status;
            this.key = key;
            this.name = name;
            this.timeZone = timeZone;
        }

        @Nonnull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public Object startDate() {
            return this.startDate;
        }

        @Nullable
        public Object endDate() {
            return this.endDate;
        }

        @Nullable
        public Object startTime() {
            return this.startTime;
        }

        @Nullable
        public Object endTime() {
            return this.endTime;
        }

        @Nullable
        public ScheduleStatus status() {
            return this.status;
        }

        @Nullable
        public String key() {
            return this.key;
        }

        @Nullable
        public String name() {
            return this.name;
        }

        @Nullable
        public String timeZone() {
            return this.timeZone;
        }

        /**
         * Returns a marshaller bound to this instance. Nothing is written until the runtime calls
         * marshal with a writer.
         */
        public com.apollographql.apollo.api.ResponseFieldMarshaller marshaller() {
            return new com.apollographql.apollo.api.ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes fields in the table's index order. Each value is tied to the entry it
                    // is passed with, so a wrong index would write the value under another field's
                    // name.
                    writer.writeString($responseFields[0], __typename);
                    // The cast is needed because writeCustom takes a CustomTypeField. Entries 1 to
                    // 4 were created with forCustomType, so the cast holds.
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], startDate);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], endDate);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], startTime);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], endTime);
                    // Writes the enum's name, which is the exact text map passes to valueOf, so a
                    // written object reads back to an equal one. A null status is written as null.
                    writer.writeString($responseFields[5], status != null ? status.name() : null);
                    writer.writeString($responseFields[6], key);
                    writer.writeString($responseFields[7], name);
                    writer.writeString($responseFields[8], timeZone);
                }
            };
        }

        /**
         * Builds the text on the first call and returns the cached copy afterwards. If two threads
         * race, each builds the text from the same fields and one result is kept.
         */
        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Repeating{"
                        + "__typename=" + __typename + ", "
                        + "startDate=" + startDate + ", "
                        + "endDate=" + endDate + ", "
                        + "startTime=" + startTime + ", "
                        + "endTime=" + endTime + ", "
                        + "status=" + status + ", "
                        + "key=" + key + ", "
                        + "name=" + name + ", "
                        + "timeZone=" + timeZone
                        + "}";
            }
            return $toString;
        }

        /**
         * Value equality over all nine fields, __typename included, where two nulls count as
         * equal. An object that is not a Repeating is never equal to one.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof StoreListQuery.Repeating) {
                StoreListQuery.Repeating that = (StoreListQuery.Repeating) o;
                // __typename needs no null check here because the constructor rejects null.
                return this.__typename.equals(that.__typename)
                        && (this.startDate == null ? that.startDate == null : this.startDate.equals(that.startDate))
                        && (this.endDate == null ? that.endDate == null : this.endDate.equals(that.endDate))
                        && (this.startTime == null ? that.startTime == null : this.startTime.equals(that.startTime))
                        && (this.endTime == null ? that.endTime == null : this.endTime.equals(that.endTime))
                        && (this.status == null ? that.status == null : this.status.equals(that.status))
                        && (this.key == null ? that.key == null : this.key.equals(that.key))
                        && (this.name == null ? that.name == null : this.name.equals(that.name))
                        && (this.timeZone == null ? that.timeZone == null : this.timeZone.equals(that.timeZone));
            }
            return false;
        }

        /**
         * Uses the same fields as equals, so equal objects get equal hashes. The result is
         * computed once and then served from the cache.
         */
        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Each step multiplies by 1000003 and XORs in the next field's hash, using 0 for a
                // null field. int overflow wraps silently. For example, the first step turns 1
                // into 1000003, which is then XORed with the __typename hash.
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (startDate == null) ? 0 : startDate.hashCode();
                h *= 1000003;
                h ^= (endDate == null) ? 0 : endDate.hashCode();
                h *= 1000003;
                h ^= (startTime == null) ? 0 : startTime.hashCode();
                h *= 1000003;
                h ^= (endTime == null) ? 0 : endTime.hashCode();
                h *= 1000003;
                h ^= (status == null) ? 0 : status.hashCode();
                h *= 1000003;
                h ^= (key == null) ? 0 : key.hashCode();
                h *= 1000003;
                h ^= (name == null) ? 0 : name.hashCode();
                h *= 1000003;
                h ^= (timeZone == null) ? 0 : timeZone.hashCode();
                // The hash is stored before the flag is raised, so a reader that sees the flag
                // never gets the default 0 instead of the real value.
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Reads one Repeating from the part of the response it is given. It holds no state, so a
         * single instance is reused for every list element.
         */
        public static final class Mapper implements ResponseFieldMapper<StoreListQuery.Repeating> {
            @Override
            public StoreListQuery.Repeating map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final Object startDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
                final Object endDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
                final Object startTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
                final Object endTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
                // The status arrives as plain text (entry 5 was made with forString) and is turned
                // into the enum in the constructor call below.
                final String status = reader.readString($responseFields[5]);
                final String key = reader.readString($responseFields[6]);
                final String name = reader.readString($responseFields[7]);
                final String timeZone = reader.readString($responseFields[8]);
                // A null status stays null. Any other text must match a ScheduleStatus constant
                // name exactly, including case; otherwise valueOf throws IllegalArgumentException
                // and the whole parse fails instead of yielding a null status.
                return new StoreListQuery.Repeating(__typename, startDate, endDate, startTime, endTime,
                        status != null ? ScheduleStatus.valueOf(status) : null,
                        key,
                        name,
                        timeZone);
            }
        }
    }

    /**
     * One continuous override: a span given by start and end date-times of the UTCDATETIME custom
     * type, plus a status, key, name and time zone. Caching, equality and hashing follow the same
     * pattern as Repeating, with seven fields instead of nine.
     */
    public static class Continuous {
        /**
         * Seven entries. Indexes 1 and 2 are the custom-type date-times, and index 3 is the status
         * text that becomes the enum.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("startDatetime", "startDatetime", null, true, CustomType.UTCDATETIME, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("endDatetime", "endDatetime", null, true, CustomType.UTCDATETIME, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("key", "key", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("timeZone", "timeZone", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @Nonnull final String __typename;

        /**
         * A UTCDATETIME value kept as Object, of whatever class the reader's conversion produces.
         */
        @Nullable final Object startDatetime;

        @Nullable final Object endDatetime;

        @Nullable final ScheduleStatus status;

        @Nullable final String key;

        @Nullable final String name;

        @Nullable final String timeZone;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Only __typename is required; each of the other six fields may be null.
         */
        public Continuous(@Nonnull String __typename, @Nullable Object startDatetime, @Nullable Object endDatetime,
                          @Nullable ScheduleStatus status, @Nullable String key, @Nullable String name, @Nullable String timeZone) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.startDatetime = startDatetime;
            this.endDatetime = endDatetime;
            this.status = status;
            this.key = key;
            this.name = name;
            this.timeZone = timeZone;
        }

        @Nonnull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public Object startDatetime() {
            return this.startDatetime;
        }

        @Nullable
        public Object endDatetime() {
            return this.endDatetime;
        }

        @Nullable
        public ScheduleStatus status() {
            return this.status;
        }

        @Nullable
        public String key() {
            return this.key;
        }

        @Nullable
        public String name() {
            return this.name;
        }

        @Nullable
        public String timeZone() {
            return this.timeZone;
        }

        public com.apollographql.apollo.api.ResponseFieldMarshaller marshaller() {
            return new com.apollographql.apollo.api.ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], startDatetime);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], endDatetime);
                    // name() is the inverse of the valueOf used in Mapper, so writing and then
                    // reading keeps the same constant.
                    writer.writeString($responseFields[3], status != null ? status.name() :  null);
                    writer.writeString($responseFields[4], key);
                    writer.writeString($responseFields[5], name);
                    writer.writeString($responseFields[6], timeZone);
                }
            };
        }

        /**
         * Cached after the first call. Nested values are plain scalars or the enum, so the text
         * holds no other model objects.
         */
        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Continuous{"
                        + "__typename=" + __typename + ", "
                        + "startDatetime=" + startDatetime + ", "
                        + "endDatetime=" + endDatetime + ", "
                        + "status=" + status + ", "
                        + "key=" + key + ", "
                        + "name=" + name + ", "
                        + "timeZone=" + timeZone
                        + "}";
            }
            return $toString;
        }

        /**
         * Two Continuous objects are equal only when all seven fields match, with null matching
         * only null.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof StoreListQuery.Continuous) {
                StoreListQuery.Continuous that = (StoreListQuery.Continuous) o;
                return this.__typename.equals(that.__typename)
                        && (this.startDatetime == null ? that.startDatetime == null : this.startDatetime.equals(that.startDatetime))
                        && (this.endDatetime == null ? that.endDatetime == null : this.endDatetime.equals(that.endDatetime))
                        && (this.status == null ? that.status == null : this.status.equals(that.status))
                        && (this.key == null ? that.key == null : this.key.equals(that.key))
                        && (this.name == null ? that.name == null : this.name.equals(that.name))
                        && (this.timeZone == null ? that.timeZone == null : this.timeZone.equals(that.timeZone));
            }
            return false;
        }

        /**
         * Worked case: with every optional field null, the hash is ((1 * 1000003) ^ t) * 1000003 ^
         * 0, followed by five more multiply-and-XOR-0 steps, where t is __typename.hashCode().
         */
        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (startDatetime == null) ? 0 : startDatetime.hashCode();
                h *= 1000003;
                h ^= (endDatetime == null) ? 0 : endDatetime.hashCode();
                h *= 1000003;
                h ^= (status == null) ? 0 : status.hashCode();
                h *= 1000003;
                h ^= (key == null) ? 0 : key.hashCode();
                h *= 1000003;
                h ^= (name == null) ? 0 : name.hashCode();
                h *= 1000003;
                h ^= (timeZone == null) ? 0 : timeZone.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Stateless reader for one Continuous element; Overrides.Mapper keeps one and reuses it
         * for the whole list.
         */
        public static final class Mapper implements ResponseFieldMapper<StoreListQuery.Continuous> {
            @Override
            public StoreListQuery.Continuous map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final Object startDatetime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
                final Object endDatetime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
                // Here the status is converted into a local before the constructor call rather
                // than inline as in Repeating.Mapper. The behaviour is the same: null text gives a
                // null status, and text matching no constant makes valueOf throw.
                final String statusStr = reader.readString($responseFields[3]);
                final ScheduleStatus statusEnum = statusStr != null ? ScheduleStatus.valueOf(statusStr) : null;
                final String key = reader.readString($responseFields[4]);
                final String name = reader.readString($responseFields[5]);
                final String timeZone = reader.readString($responseFields[6]);
                // The arguments follow the constructor's order: the two date-times, then status,
                // key, name and time zone.
                return new StoreListQuery.Continuous(__typename, startDatetime, endDatetime, statusEnum, key, name, timeZone);
            }
        }
    }

    /**
     * A weekly schedule entry nested inside an alternate schedule: ISO weekday number, start and
     * end times, status and time zone. It has the same fields and handling as Schedule but is a
     * separate class, so a Schedule1 is never equal to a Schedule holding the same values.
     */
    public static class Schedule1 {
        /**
         * isoWeekday is read as a plain Int at index 1. Nothing in this class checks its range.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forInt("isoWeekday", "isoWeekday", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("startTime", "startTime", null, true, CustomType.TIME, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("endTime", "endTime", null, true, CustomType.TIME, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("timeZone", "timeZone", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @Nonnull final String __typename;

        /**
         * Boxed, so a missing weekday can be null rather than 0.
         */
        @Nullable final Integer isoWeekday;

        @Nullable final Object startTime;

        @Nullable final Object endTime;

        @Nullable final ScheduleStatus status;

        @Nullable final String timeZone;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Checks only __typename; a weekday outside 1 to 7 is stored as given.
         */
        public Schedule1(@Nonnull String __typename, @Nullable Integer isoWeekday, @Nullable Object startTime,
                         @Nullable Object endTime, @Nullable ScheduleStatus status, @Nullable String timeZone) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.isoWeekday = isoWeekday;
            this.startTime = startTime;
            this.endTime = endTime;
            this.status = status;
            this.timeZone = timeZone;
        }

        @Nonnull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public Integer isoWeekday() {
            return this.isoWeekday;
        }

        @Nullable
        public Object startTime() {
            return this.startTime;
        }

        @Nullable
        public Object endTime() {
            return this.endTime;
        }

        @Nullable
        public ScheduleStatus status() {
            return this.status;
        }

        @Nullable
        public String timeZone() {
            return this.timeZone;
        }

        public com.apollographql.apollo.api.ResponseFieldMarshaller marshaller() {
            return new com.apollographql.apollo.api.ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // writeInt takes the boxed value, so a null weekday is passed on as null.
                    writer.writeInt($responseFields[1], isoWeekday);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], startTime);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], endTime);
                    writer.writeString($responseFields[4], status != null ? status.name() : null);
                    writer.writeString($responseFields[5], timeZone);
                }
            };
        }

        /**
         * Produces text such as Schedule1{__typename=..., isoWeekday=3, ...}, cached after the
         * first call.
         */
        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Schedule1{"
                        + "__typename=" + __typename + ", "
                        + "isoWeekday=" + isoWeekday + ", "
                        + "startTime=" + startTime + ", "
                        + "endTime=" + endTime + ", "
                        + "status=" + status + ", "
                        + "timeZone=" + timeZone
                        + "}";
            }
            return $toString;
        }

        /**
         * Compares all six fields with null matching only null. An instance of Schedule fails the
         * instanceof check even when every value is the same.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof StoreListQuery.Schedule1) {
                StoreListQuery.Schedule1 that = (StoreListQuery.Schedule1) o;
                return this.__typename.equals(that.__typename)
                        && (this.isoWeekday == null ? that.isoWeekday == null : this.isoWeekday.equals(that.isoWeekday))
                        && (this.startTime == null ? that.startTime == null : this.startTime.equals(that.startTime))
                        && (this.endTime == null ? that.endTime == null : this.endTime.equals(that.endTime))
                        && (this.status == null ? that.status == null : this.status.equals(that.status))
                        && (this.timeZone == null ? that.timeZone == null : this.timeZone.equals(that.timeZone));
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
                // Integer.hashCode is the int value itself, so weekday 3 contributes 3 at this
                // step.
                h ^= (isoWeekday == null) ? 0 : isoWeekday.hashCode();
                h *= 1000003;
                h ^= (startTime == null) ? 0 : startTime.hashCode();
                h *= 1000003;
                h ^= (endTime == null) ? 0 : endTime.hashCode();
                h *= 1000003;
                h ^= (status == null) ? 0 : status.hashCode();
                h *= 1000003;
                h ^= (timeZone == null) ? 0 : timeZone.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Stateless reader used by AlternateSchedule.Mapper for each element of its schedule list.
         */
        public static final class Mapper implements ResponseFieldMapper<StoreListQuery.Schedule1> {
            @Override
            public StoreListQuery.Schedule1 map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // readInt returns a boxed Integer, which keeps a null weekday as null.
                final Integer isoWeekday = reader.readInt($responseFields[1]);
                final Object startTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
                final Object endTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
                // The status text becomes the enum on the next line; text matching no
                // ScheduleStatus name makes valueOf throw and stops the parse.
                final String statusStr = reader.readString($responseFields[4]);
                final ScheduleStatus statusEnum = statusStr != null ? ScheduleStatus.valueOf(statusStr) : null;
                final String timeZone = reader.readString($responseFields[5]);
                return new StoreListQuery.Schedule1(__typename, isoWeekday, startTime, endTime, statusEnum, timeZone);
            }
        }
    }

    /**
     * A named alternate schedule that applies between a start date and an end date. It holds its
     * own list of Schedule1 entries and is one element of Overrides.alternateSchedule.
     */
    public static class AlternateSchedule {
        /**
         * Entry 5 is a list field. Its elements are objects, which map reads and marshal writes
         * through Schedule1.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("startDate", "startDate", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("endDate", "endDate", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("key", "key", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forList("schedule", "schedule", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @Nonnull final String __typename;

        @Nullable final Object startDate;

        @Nullable final Object endDate;

        @Nullable final String key;

        @Nullable final String name;

        /**
         * The list is stored as passed, not copied. It must not be changed after construction,
         * because toString and hashCode are cached on first use and would no longer match its
         * contents.
         */
        @Nullable final List<StoreListQuery.Schedule1> schedule;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Requires only __typename. A null schedule and an empty list are kept distinct.
         */
        public AlternateSchedule(@Nonnull String __typename, @Nullable Object startDate, @Nullable Object endDate,
                                 @Nullable String key, @Nullable String name, @Nullable List<StoreListQuery.Schedule1> schedule) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.startDate = startDate;
            this.endDate = endDate;
            this.key = key;
            this.name = name;
            this.schedule = schedule;
        }

        @Nonnull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public Object startDate() {
            return this.startDate;
        }

        @Nullable
        public Object endDate() {
            return this.endDate;
        }

        @Nullable
        public String key() {
            return this.key;
        }

        @Nullable
        public String name() {
            return this.name;
        }

        @Nullable
        public List<StoreListQuery.Schedule1> schedule() {
            return this.schedule;
        }

        public com.apollographql.apollo.api.ResponseFieldMarshaller marshaller() {
            return new com.apollographql.apollo.api.ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], startDate);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], endDate);
                    writer.writeString($responseFields[3], key);
                    writer.writeString($responseFields[4], name);
                    // A null list is written as null with no ListWriter. Otherwise the ListWriter
                    // walks the captured field, which is the same list writeList received as
                    // items.
                    writer.writeList($responseFields[5], schedule, schedule != null ? new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            // Calls each element's own marshaller, so every element must be
                            // non-null.
                            for (final StoreListQuery.Schedule1 $item : schedule) {
                                listItemWriter.writeObject($item.marshaller());
                            }
                        }
                    } : null);
                }
            };
        }

        /**
         * List.toString renders each Schedule1 through its own cached toString.
         */
        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "AlternateSchedule{"
                        + "__typename=" + __typename + ", "
                        + "startDate=" + startDate + ", "
                        + "endDate=" + endDate + ", "
                        + "key=" + key + ", "
                        + "name=" + name + ", "
                        + "schedule=" + schedule
                        + "}";
            }
            return $toString;
        }

        /**
         * Lists compare element by element and in order, so the same entries in a different order
         * make two objects unequal.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof StoreListQuery.AlternateSchedule) {
                StoreListQuery.AlternateSchedule that = (StoreListQuery.AlternateSchedule) o;
                return this.__typename.equals(that.__typename)
                        && (this.startDate == null ? that.startDate == null : this.startDate.equals(that.startDate))
                        && (this.endDate == null ? that.endDate == null : this.endDate.equals(that.endDate))
                        && (this.key == null ? that.key == null : this.key.equals(that.key))
                        && (this.name == null ? that.name == null : this.name.equals(that.name))
                        && (this.schedule == null ? that.schedule == null : this.schedule.equals(that.schedule));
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
                h ^= (startDate == null) ? 0 : startDate.hashCode();
                h *= 1000003;
                h ^= (endDate == null) ? 0 : endDate.hashCode();
                h *= 1000003;
                h ^= (key == null) ? 0 : key.hashCode();
                h *= 1000003;
                h ^= (name == null) ? 0 : name.hashCode();
                h *= 1000003;
                // A list's hash combines every element's hashCode in order, and each Schedule1
                // caches its own, so repeat calls here are cheap.
                h ^= (schedule == null) ? 0 : schedule.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Reads one AlternateSchedule, including its nested list of weekly entries.
         */
        public static final class Mapper implements ResponseFieldMapper<StoreListQuery.AlternateSchedule> {
            /**
             * Created once per AlternateSchedule.Mapper and shared by every element of every
             * schedule list it reads.
             */
            final StoreListQuery.Schedule1.Mapper schedule1FieldMapper = new StoreListQuery.Schedule1.Mapper();

            @Override
            public StoreListQuery.AlternateSchedule map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final Object startDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
                final Object endDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
                final String key = reader.readString($responseFields[3]);
                final String name = reader.readString($responseFields[4]);
                // readList calls the ListReader once per element. Each element is read as an
                // object and handed to schedule1FieldMapper with a reader scoped to that element.
                final List<StoreListQuery.Schedule1> schedule = reader.readList($responseFields[5], new ResponseReader.ListReader<StoreListQuery.Schedule1>() {
                    @Override
                    public StoreListQuery.Schedule1 read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<StoreListQuery.Schedule1>() {
                            @Override
                            public StoreListQuery.Schedule1 read(ResponseReader reader) {
                                return schedule1FieldMapper.map(reader);
                            }
                        });
                    }
                });
                // Arguments follow the constructor's order; the list comes last.
                return new StoreListQuery.AlternateSchedule(__typename, startDate, endDate, key, name, schedule);
            }
        }
    }

    /**
     * Groups three optional lists of exceptions to the regular hours: alternate schedules,
     * continuous spans and repeating spans. Each list is independent, so any mix of them may be
     * null or empty.
     */
    public static class Overrides {
        /**
         * Entries 1 to 3 are list fields whose elements are read and written through
         * AlternateSchedule, Continuous and Repeating respectively.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forList("alternateSchedule", "alternateSchedule", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forList("continuous", "continuous", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forList("repeating", "repeating", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @Nonnull final String __typename;

        /**
         * Stored as passed, like every list in these classes, so it must not be changed after
         * construction.
         */
        @Nullable final List<StoreListQuery.AlternateSchedule> alternateSchedule;

        @Nullable final List<StoreListQuery.Continuous> continuous;

        @Nullable final List<StoreListQuery.Repeating> repeating;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Only __typename is checked; each list may be null.
         */
        public Overrides(@Nonnull String __typename, @Nullable List<StoreListQuery.AlternateSchedule> alternateSchedule,
                         @Nullable List<StoreListQuery.Continuous> continuous, @Nullable List<StoreListQuery.Repeating> repeating) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.alternateSchedule = alternateSchedule;
            this.continuous = continuous;
            this.repeating = repeating;
        }

        @Nonnull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public List<StoreListQuery.AlternateSchedule> alternateSchedule() {
            return this.alternateSchedule;
        }

        @Nullable
        public List<StoreListQuery.Continuous> continuous() {
            return this.continuous;
        }

        @Nullable
        public List<StoreListQuery.Repeating> repeating() {
            return this.repeating;
        }

        /**
         * Writes the three lists in table order. For each one, a null list is written as null and
         * a non-null list is written element by element through each element's marshaller.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // The alternate schedule elements each write their nested Schedule1 list in
                    // turn, so this step writes two levels.
                    writer.writeList($responseFields[1], alternateSchedule, alternateSchedule != null ? new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            for (final StoreListQuery.AlternateSchedule $item : alternateSchedule) {
                                listItemWriter.writeObject($item.marshaller());
                            }
                        }
                    } : null);
                    // Continuous elements carry no nested lists, so each writes seven flat fields.
                    writer.writeList($responseFields[2], continuous, continuous != null ? new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            for (final StoreListQuery.Continuous $item : continuous) {
                                listItemWriter.writeObject($item.marshaller());
                            }
                        }
                    } : null);
                    // Repeating elements write nine flat fields each; every element must be
                    // non-null, because its marshaller is called directly.
                    writer.writeList($responseFields[3], repeating, repeating != null ? new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            for (final StoreListQuery.Repeating $item : repeating) {
                                listItemWriter.writeObject($item.marshaller());
                            }
                        }
                    } : null);
                }
            };
        }

        /**
         * Nested lists print through their elements' toString, so the text can be long when a
         * store has many overrides.
         */
        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Overrides{"
                        + "__typename=" + __typename + ", "
                        + "alternateSchedule=" + alternateSchedule + ", "
                        + "continuous=" + continuous + ", "
                        + "repeating=" + repeating
                        + "}";
            }
            return $toString;
        }

        /**
         * Equal only when all three lists match element by element and in order, with null
         * matching only null. An empty list and null are therefore not equal.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof StoreListQuery.Overrides) {
                StoreListQuery.Overrides that = (StoreListQuery.Overrides) o;
                return this.__typename.equals(that.__typename)
                        && (this.alternateSchedule == null ? that.alternateSchedule == null
                            : this.alternateSchedule.equals(that.alternateSchedule))
                        && (this.continuous == null ? that.continuous == null
                            : this.continuous.equals(that.continuous))
                        && (this.repeating == null ? that.repeating == null
                            : this.repeating.equals(that.repeating));
            }
            return false;
        }

        /**
         * A null list contributes 0, while an empty list contributes List.hashCode of 1. The two
         * cases hash differently, consistent with equals.
         */
        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (alternateSchedule == null) ? 0 : alternateSchedule.hashCode();
                h *= 1000003;
                h ^= (continuous == null) ? 0 : continuous.hashCode();
                h *= 1000003;
                h ^= (repeating == null) ? 0 : repeating.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Builds the three element mappers once per Overrides.Mapper and reuses them for every
         * element of every list it reads.
         */
        public static final class Mapper implements ResponseFieldMapper<StoreListQuery.Overrides> {
            final StoreListQuery.AlternateSchedule.Mapper alternateScheduleFieldMapper = new StoreListQuery.AlternateSchedule.Mapper();

            final StoreListQuery.Continuous.Mapper continuousFieldMapper = new StoreListQuery.Continuous.Mapper();

            final StoreListQuery.Repeating.Mapper repeatingFieldMapper = new StoreListQuery.Repeating.Mapper();

            @Override
            public StoreListQuery.Overrides map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // Each element goes through alternateScheduleFieldMapper, which in turn reads that
                // element's Schedule1 list.
                final List<StoreListQuery.AlternateSchedule> alternateSchedule = reader.readList($responseFields[1], new ResponseReader.ListReader<StoreListQuery.AlternateSchedule>() {
                    @Override
                    public StoreListQuery.AlternateSchedule read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<StoreListQuery.AlternateSchedule>() {
                            @Override
                            public StoreListQuery.AlternateSchedule read(ResponseReader reader) {
                                return alternateScheduleFieldMapper.map(reader);
                            }
                        });
                    }
                });
                // Reads the continuous list the same way, one object per element through
                // continuousFieldMapper.
                final List<StoreListQuery.Continuous> continuous = reader.readList($responseFields[2], new ResponseReader.ListReader<StoreListQuery.Continuous>() {
                    @Override
                    public StoreListQuery.Continuous read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<StoreListQuery.Continuous>() {
                            @Override
                            public StoreListQuery.Continuous read(ResponseReader reader) {
                                return continuousFieldMapper.map(reader);
                            }
                        });
                    }
                });
                // Reads the repeating list through repeatingFieldMapper.
                final List<StoreListQuery.Repeating> repeating = reader.readList($responseFields[3], new ResponseReader.ListReader<StoreListQuery.Repeating>() {
                    @Override
                    public StoreListQuery.Repeating read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<StoreListQuery.Repeating>() {
                            @Override
                            public StoreListQuery.Repeating read(ResponseReader reader) {
                                return repeatingFieldMapper.map(reader);
                            }
                        });
                    }
                });
                // The three lists are passed in the constructor's order: alternate, continuous,
                // repeating.
                return new StoreListQuery.Overrides(__typename, alternateSchedule, continuous, repeating);
            }
        }
    }

    /**
     * A regular weekly entry in OperatingHours.schedule. It has the same shape and handling as
     * Schedule1 but is a distinct type, so the two never compare equal.
     */
    public static class Schedule {
        /**
         * Six entries. Index 1 is the plain Int weekday, indexes 2 and 3 are TIME custom scalars,
         * and index 4 is the status text.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forInt("isoWeekday", "isoWeekday", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("startTime", "startTime", null, true, CustomType.TIME, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("endTime", "endTime", null, true, CustomType.TIME, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("timeZone", "timeZone", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @Nonnull final String __typename;

        /**
         * Boxed weekday; null when the response has no value.
         */
        @Nullable final Integer isoWeekday;

        @Nullable final Object startTime;

        @Nullable final Object endTime;

        @Nullable final ScheduleStatus status;

        @Nullable final String timeZone;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Only __typename is checked; start and end times are not compared with each other.
         */
        public Schedule(@Nonnull String __typename, @Nullable Integer isoWeekday, @Nullable Object startTime,
                        @Nullable Object endTime, @Nullable ScheduleStatus status, @Nullable String timeZone) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.isoWeekday = isoWeekday;
            this.startTime = startTime;
            this.endTime = endTime;
            this.status = status;
            this.timeZone = timeZone;
        }

        @Nonnull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public Integer isoWeekday() {
            return this.isoWeekday;
        }

        @Nullable
        public Object startTime() {
            return this.startTime;
        }

        @Nullable
        public Object endTime() {
            return this.endTime;
        }

        @Nullable
        public ScheduleStatus status() {
            return this.status;
        }

        @Nullable
        public String timeZone() {
            return this.timeZone;
        }

        public com.apollographql.apollo.api.ResponseFieldMarshaller marshaller() {
            return new com.apollographql.apollo.api.ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeInt($responseFields[1], isoWeekday);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], startTime);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], endTime);
                    // Writes the enum's name so that map can restore it with valueOf.
                    writer.writeString($responseFields[4], status != null ? status.name() : null);
                    writer.writeString($responseFields[5], timeZone);
                }
            };
        }

        /**
         * Cached text built from the six fields on first use.
         */
        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Schedule{"
                        + "__typename=" + __typename + ", "
                        + "isoWeekday=" + isoWeekday + ", "
                        + "startTime=" + startTime + ", "
                        + "endTime=" + endTime + ", "
                        + "status=" + status + ", "
                        + "timeZone=" + timeZone
                        + "}";
            }
            return $toString;
        }

        /**
         * Equality over all six fields. Only another Schedule can match.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof StoreListQuery.Schedule) {
                StoreListQuery.Schedule that = (StoreListQuery.Schedule) o;
                return this.__typename.equals(that.__typename)
                        && (this.isoWeekday == null ? that.isoWeekday == null : this.isoWeekday.equals(that.isoWeekday))
                        && (this.startTime == null ? that.startTime == null : this.startTime.equals(that.startTime))
                        && (this.endTime == null ? that.endTime == null : this.endTime.equals(that.endTime))
                        && (this.status == null ? that.status == null : this.status.equals(that.status))
                        && (this.timeZone == null ? that.timeZone == null : this.timeZone.equals(that.timeZone));
            }
            return false;
        }

        /**
         * Same multiply-by-1000003 and XOR scheme as the other classes, one step per field in
         * table order.
         */
        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (isoWeekday == null) ? 0 : isoWeekday.hashCode();
                h *= 1000003;
                h ^= (startTime == null) ? 0 : startTime.hashCode();
                h *= 1000003;
                h ^= (endTime == null) ? 0 : endTime.hashCode();
                h *= 1000003;
                h ^= (status == null) ? 0 : status.hashCode();
                h *= 1000003;
                h ^= (timeZone == null) ? 0 : timeZone.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Stateless reader that OperatingHours.Mapper reuses for every element of the schedule
         * list.
         */
        public static final class Mapper implements ResponseFieldMapper<StoreListQuery.Schedule> {
            @Override
            public StoreListQuery.Schedule map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // A boxed read, so a null weekday is kept as null.
                final Integer isoWeekday = reader.readInt($responseFields[1]);
                final Object startTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
                final Object endTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
                final String statusStr = reader.readString($responseFields[4]);
                final ScheduleStatus statusEnum = statusStr != null ? ScheduleStatus.valueOf(statusStr) : null;
                final String timeZone = reader.readString($responseFields[5]);
                return new StoreListQuery.Schedule(__typename, isoWeekday, startTime, endTime, statusEnum, timeZone);
            }
        }
    }

    /**
     * The regular weekly schedule list plus an optional Overrides object. It sits under
     * Node.operatingHours.
     */
    public static class OperatingHours {
        /**
         * Entry 1 is a list and entry 2 a single object, so map reads them with readList and
         * readObject respectively.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forList("schedule", "schedule", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forObject("overrides", "overrides", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @Nonnull final String __typename;

        /**
         * Stored without copying; must stay unchanged once the object is built.
         */
        @Nullable final List<StoreListQuery.Schedule> schedule;

        /**
         * Null when the response has no overrides. marshal then writes a null object instead of
         * calling its marshaller.
         */
        @Nullable final StoreListQuery.Overrides overrides;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Only __typename is required; both schedule and overrides may be null.
         */
        public OperatingHours(@Nonnull String __typename, @Nullable List<StoreListQuery.Schedule> schedule,
                              @Nullable StoreListQuery.Overrides overrides) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.schedule = schedule;
            this.overrides = overrides;
        }

        @Nonnull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public List<StoreListQuery.Schedule> schedule() {
            return this.schedule;
        }

        @Nullable
        public StoreListQuery.Overrides overrides() {
            return this.overrides;
        }

        public com.apollographql.apollo.api.ResponseFieldMarshaller marshaller() {
            return new com.apollographql.apollo.api.ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // A null schedule is written as null; otherwise each Schedule is written
                    // through its own marshaller.
                    writer.writeList($responseFields[1], schedule, schedule != null ? new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            for (final StoreListQuery.Schedule $item : schedule) {
                                listItemWriter.writeObject($item.marshaller());
                            }
                        }
                    } : null);
                    // A null overrides is written as a null object rather than calling a
                    // marshaller.
                    writer.writeObject($responseFields[2], overrides != null ? overrides.marshaller() : null);
                }
            };
        }

        /**
         * Nested values print through their own cached toString, so this text includes every
         * schedule entry and override.
         */
        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "OperatingHours{"
                        + "__typename=" + __typename + ", "
                        + "schedule=" + schedule + ", "
                        + "overrides=" + overrides
                        + "}";
            }
            return $toString;
        }

        /**
         * Compares schedule lists in order and then delegates to Overrides.equals, which compares
         * its three lists in turn.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof StoreListQuery.OperatingHours) {
                StoreListQuery.OperatingHours that = (StoreListQuery.OperatingHours) o;
                return this.__typename.equals(that.__typename)
                        && (this.schedule == null ? that.schedule == null : this.schedule.equals(that.schedule))
                        && (this.overrides == null ? that.overrides == null : this.overrides.equals(that.overrides));
            }
            return false;
        }

        /**
         * Mixes the schedule list hash and the Overrides hash, each of which is cached by its own
         * objects.
         */
        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (schedule == null) ? 0 : schedule.hashCode();
                h *= 1000003;
                h ^= (overrides == null) ? 0 : overrides.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Keeps one Schedule.Mapper and one Overrides.Mapper, created with this mapper and reused
         * for every parse.
         */
        public static final class Mapper implements ResponseFieldMapper<StoreListQuery.OperatingHours> {
            final StoreListQuery.Schedule.Mapper scheduleFieldMapper = new StoreListQuery.Schedule.Mapper();

            final StoreListQuery.Overrides.Mapper overridesFieldMapper = new StoreListQuery.Overrides.Mapper();

            @Override
            public StoreListQuery.OperatingHours map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // One Schedule per list element, each read through scheduleFieldMapper with a
                // reader for that element.
                final List<StoreListQuery.Schedule> schedule = reader.readList($responseFields[1], new ResponseReader.ListReader<StoreListQuery.Schedule>() {
                    @Override
                    public StoreListQuery.Schedule read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<StoreListQuery.Schedule>() {
                            @Override
                            public StoreListQuery.Schedule read(ResponseReader reader) {
                                return scheduleFieldMapper.map(reader);
                            }
                        });
                    }
                });
                // Hands the nested overrides object to overridesFieldMapper, which reads all three
                // override lists.
                final StoreListQuery.Overrides overrides = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<StoreListQuery.Overrides>() {
                    @Override
                    public StoreListQuery.Overrides read(ResponseReader reader) {
                        return overridesFieldMapper.map(reader);
                    }
                });
                // Arguments follow the constructor's order: __typename, schedule, overrides.
                return new StoreListQuery.OperatingHours(__typename, schedule, overrides);
            }
        }
    }

    /**
     * Three optional phone number strings for a store, under the fields commercial, main and
     * stephensons. They are kept as raw text with no format check.
     */
    public static class PhoneNumbers {
        /**
         * Four string entries; only __typename at index 0 is non-optional.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("commercial", "commercial", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("main", "main", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("stephensons", "stephensons", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @Nonnull final String __typename;

        @Nullable final String commercial;

        @Nullable final String main;

        @Nullable final String stephensons;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Checks only __typename; each number may be null.
         */
        public PhoneNumbers(@Nonnull String __typename, @Nullable String commercial,
                            @Nullable String main, @Nullable String stephensons) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.commercial = commercial;
            this.main = main;
            this.stephensons = stephensons;
        }

        @Nonnull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public String commercial() {
            return this.commercial;
        }

        @Nullable
        public String main() {
            return this.main;
        }

        @Nullable
        public String stephensons() {
            return this.stephensons;
        }

        /**
         * Writes the four strings in table order with no conversion.
         */
        public com.apollographql.apollo.api.ResponseFieldMarshaller marshaller() {
            return new com.apollographql.apollo.api.ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], commercial);
                    writer.writeString($responseFields[2], main);
                    writer.writeString($responseFields[3], stephensons);
                }
            };
        }

        /**
         * Cached text showing all three numbers, including nulls.
         */
        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "PhoneNumbers{"
                        + "__typename=" + __typename + ", "
                        + "commercial=" + commercial + ", "
                        + "main=" + main + ", "
                        + "stephensons=" + stephensons
                        + "}";
            }
            return $toString;
        }

        /**
         * Equal only when all three numbers match as strings, with null matching only null.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof StoreListQuery.PhoneNumbers) {
                StoreListQuery.PhoneNumbers that = (StoreListQuery.PhoneNumbers) o;
                return this.__typename.equals(that.__typename)
                        && (this.commercial == null ? that.commercial == null : this.commercial.equals(that.commercial))
                        && (this.main == null ? that.main == null : this.main.equals(that.main))
                        && (this.stephensons == null ? that.stephensons == null : this.stephensons.equals(that.stephensons));
            }
            return false;
        }

        /**
         * Four multiply-and-XOR steps. With all numbers null, the last three steps only multiply
         * and XOR 0.
         */
        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (commercial == null) ? 0 : commercial.hashCode();
                h *= 1000003;
                h ^= (main == null) ? 0 : main.hashCode();
                h *= 1000003;
                h ^= (stephensons == null) ? 0 : stephensons.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Stateless reader; the strings pass through unchanged.
         */
        public static final class Mapper implements ResponseFieldMapper<StoreListQuery.PhoneNumbers> {
            @Override
            public StoreListQuery.PhoneNumbers map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String commercial = reader.readString($responseFields[1]);
                final String main = reader.readString($responseFields[2]);
                final String stephensons = reader.readString($responseFields[3]);
                return new StoreListQuery.PhoneNumbers(__typename, commercial, main, stephensons);
            }
        }
    }

    /**
     * A store's banner, reduced to its code and held as the BannerCode enum. Its cache fields are
     * declared after the methods, which Java allows for instance fields.
     */
    public static class Banner {

        /**
         * code is plain text on the wire, since it is made with forString. map converts it to
         * BannerCode, and marshal converts it back.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("code", "code", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @Nonnull final String __typename;

        /**
         * The enum form of the code; null when the response has none.
         */
        @Nullable final BannerCode code;

        /**
         * Only __typename is checked; a null code is kept as null.
         */
        public Banner(@Nonnull String __typename, @Nullable BannerCode code) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.code = code;
        }

        @Nonnull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public BannerCode code() {
            return this.code;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {

                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // Writes the constant's name, which BannerCode.valueOf in map turns back into
                    // the same constant.
                    writer.writeString($responseFields[1], code != null ? code.name() : null);
                }
            };
        }

        /**
         * Cached after the first call, like the other types.
         */
        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Banner{" + "__typename=" + __typename + ", "
                    + "code=" + code + "}";
            }
            return $toString;
        }

        /**
         * Equality on __typename and the code. Enum constants compare by identity through equals.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof StoreListQuery.Banner) {
                StoreListQuery.Banner that = (StoreListQuery.Banner) o;
                return this.__typename.equals(that.__typename)
                    && (this.code == null ? that.code == null : this.code.equals(that.code));
            }
            return false;
        }

        /**
         * Worked case: with code null, h = ((1 * 1000003) ^ t) * 1000003 ^ 0, where t is
         * __typename.hashCode().
         */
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

        /**
         * These cache fields, placed after the methods, work as in the other classes: the hash is
         * valid only once $hashCodeMemoized is true.
         */
        private volatile int $hashCode;

        private volatile String $toString;

        private volatile boolean $hashCodeMemoized;

        /**
         * Stateless reader that Node.Mapper reuses for every banner.
         */
        public static final class Mapper implements ResponseFieldMapper<StoreListQuery.Banner> {

            @Override
            public StoreListQuery.Banner map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // Read as text first; converted in the next statement.
                final String code = reader.readString($responseFields[1]);

                // Null text gives a null code. Any other text must match a BannerCode name
                // exactly, or valueOf throws IllegalArgumentException and the parse of the whole
                // response stops.
                return new StoreListQuery.Banner(__typename, code != null ? BannerCode.valueOf(code) : null);
            }
        }

    }

    /**
     * One store: its identifier, banner, active flag, name and address parts, free-form data,
     * coordinates, phone numbers and operating hours. Only __typename and id are required; every
     * other field may be null. It is the node of an Edge and the widest type in this query.
     */
    public static class Node {
        /**
         * Eighteen entries, at indexes 0 to 17, in the same order as the constructor arguments. id
         * at index 1 is the only non-optional entry besides __typename.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forObject("banner", "banner", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forBoolean("active", "active", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("municipality", "municipality", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("address", "address", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("timezone", "timezone", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("addressDetail", "addressDetail", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("country", "country", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forCustomType("data", "data", null, true, CustomType.MAP, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("externalCode", "externalCode", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("postalCode", "postalCode", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("region", "region", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forCustomType("latitude", "latitude", null, true, CustomType.DECIMAL, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forCustomType("longitude", "longitude", null, true, CustomType.DECIMAL, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forObject("phoneNumbers", "phoneNumbers", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forObject("operatingHours", "operatingHours", null, true, Collections.<ResponseField.Condition>emptyList())
        };
        /**
         * Required, like in every nested type; checked in the constructor.
         */
        @Nonnull final String __typename;

        /**
         * Held as a String although it is read through the ID custom type. The reader's conversion
         * for that type must produce a String, or the assignment in map fails with a
         * ClassCastException.
         */
        @Nonnull final String id;

        @Nullable final Banner banner;

        /**
         * A boxed Boolean, so an absent flag is null rather than false.
         */
        @Nullable final Boolean active;

        @Nullable final String name;

        @Nullable final String municipality;

        @Nullable final String address;

        @Deprecated @Nullable final String timezone;

        @Nullable final String addressDetail;

        @Nullable final String country;

        /**
         * A MAP custom scalar kept as Object. Its class depends on the reader's conversion, and
         * equals and hashCode here rely on that class's own methods.
         */
        @Nullable final Object data;

        @Deprecated @Nullable final String externalCode;

        @Nullable final String postalCode;

        @Nullable final String region;

        /**
         * A DECIMAL custom scalar held as Object. No range check is made on latitude or longitude.
         */
        @Nullable final Object latitude;

        @Nullable final Object longitude;

        /**
         * Null when the response carries no phone numbers; marshal then writes a null object.
         */
        @Nullable
        final StoreListQuery.PhoneNumbers phoneNumbers;

        @Nullable
        final StoreListQuery.OperatingHours operatingHours;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Arguments follow the table order exactly. Several neighbours share the String type, such
         * as name, municipality and address, so a swapped argument would compile and quietly move
         * values between fields.
         */
        public Node(@Nonnull String __typename, @Nonnull String id, @Nullable StoreListQuery.Banner banner,
                    @Nullable Boolean active, @Nullable String name, @Nullable String municipality, @Nullable String address,
                    @Deprecated @Nullable String timezone, @Nullable String addressDetail, @Nullable String country, @Nullable Object data,
                    @Deprecated @Nullable String externalCode, @Nullable String postalCode, @Nullable String region, @Nullable Object latitude,
                    @Nullable Object longitude, @Nullable StoreListQuery.PhoneNumbers phoneNumbers,
                    @Nullable StoreListQuery.OperatingHours operatingHours) {
            // Both required fields fail at once on null, so a response with no id cannot produce a
            // Node.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.id = Utils.checkNotNull(id, "id == null");
            this.banner = banner;
            this.active = active;
            this.name = name;
            this.municipality = municipality;
            this.address = address;
            this.timezone = timezone;
            this.addressDetail = addressDetail;
            this.country = country;
            this.data = data;
            this.externalCode = externalCode;
            this.postalCode = postalCode;
            this.region = region;
            this.latitude = latitude;
            this.longitude = longitude;
            this.phoneNumbers = phoneNumbers;
            this.operatingHours = operatingHours;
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
        public Banner banner() {
            return this.banner;
        }

        @Nullable
        public Boolean active() {
            return this.active;
        }

        @Nullable
        public String name() {
            return this.name;
        }

        @Nullable
        public String municipality() {
            return this.municipality;
        }

        @Nullable
        public String address() {
            return this.address;
        }

        @Deprecated
        @Nullable
        public String timezone() {
            return this.timezone;
        }

        @Nullable
        public String addressDetail() {
            return this.addressDetail;
        }

        @Nullable
        public String country() {
            return this.country;
        }

        @Nullable
        public Object data() {
            return this.data;
        }

        @Deprecated
        @Nullable
        public String externalCode() {
            return this.externalCode;
        }

        @Nullable
        public String postalCode() {
            return this.postalCode;
        }

        @Nullable
        public String region() {
            return this.region;
        }

        @Nullable
        public Object latitude() {
            return this.latitude;
        }

        @Nullable
        public Object longitude() {
            return this.longitude;
        }

        @Nullable
        public StoreListQuery.PhoneNumbers phoneNumbers() {
            return this.phoneNumbers;
        }

        @Nullable
        public StoreListQuery.OperatingHours operatingHours() {
            return this.operatingHours;
        }

        /**
         * Writes all eighteen entries in index order. Nested objects go through their own
         * marshaller, or are written as null when absent.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // id goes back out through writeCustom with the ID entry, the reverse of the
                    // read in map.
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
                    writer.writeObject($responseFields[2], banner != null ? banner.marshaller() : null);
                    writer.writeBoolean($responseFields[3], active);
                    writer.writeString($responseFields[4], name);
                    writer.writeString($responseFields[5], municipality);
                    writer.writeString($responseFields[6], address);
                    writer.writeString($responseFields[7], timezone);
                    writer.writeString($responseFields[8], addressDetail);
                    writer.writeString($responseFields[9], country);
                    // data is written back through its MAP custom type entry, so the writer
                    // converts it with the same custom type used for reading.
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], data);
                    writer.writeString($responseFields[11], externalCode);
                    writer.writeString($responseFields[12], postalCode);
                    writer.writeString($responseFields[13], region);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[14], latitude);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[15], longitude);
                    writer.writeObject($responseFields[16], phoneNumbers != null ? phoneNumbers.marshaller() : null);
                    writer.writeObject($responseFields[17], operatingHours != null ? operatingHours.marshaller() : null);
                }
            };
        }

        /**
         * The text includes the nested banner, phone numbers and operating hours, so building it
         * the first time walks the whole subtree.
         */
        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Node{"
                    + "__typename=" + __typename + ", "
                    + "id=" + id + ", "
                    + "banner=" + banner + ", "
                    + "active=" + active + ", "
                    + "name=" + name + ", "
                    + "municipality=" + municipality + ", "
                    + "address=" + address + ", "
                    + "timezone=" + timezone + ", "
                    + "addressDetail=" + addressDetail + ", "
                    + "country=" + country + ", "
                    + "data=" + data + ", "
                    + "externalCode=" + externalCode + ", "
                    + "postalCode=" + postalCode + ", "
                    + "region=" + region + ", "
                    + "latitude=" + latitude + ", "
                    + "longitude=" + longitude + ", "
                    + "phoneNumbers=" + phoneNumbers + ", "
                    + "operatingHours=" + operatingHours
                    + "}";
            }
            return $toString;
        }

        /**
         * Compares every field, including the two deprecated ones, and recurses into the equals of
         * Banner, PhoneNumbers and OperatingHours.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof StoreListQuery.Node) {
                StoreListQuery.Node that = (StoreListQuery.Node) o;
                return this.__typename.equals(that.__typename)
                    && this.id.equals(that.id)
                    && (this.banner == null ? that.banner == null : this.banner.equals(that.banner))
                    && (this.active == null ? that.active == null : this.active.equals(that.active))
                    && (this.name == null ? that.name == null : this.name.equals(that.name))
                    && (this.municipality == null ? that.municipality == null : this.municipality.equals(that.municipality))
                    && (this.address == null ? that.address == null : this.address.equals(that.address))
                    && (this.timezone == null ? that.timezone == null : this.timezone.equals(that.timezone))
                    && (this.addressDetail == null ? that.addressDetail == null : this.addressDetail.equals(that.addressDetail))
                    && (this.country == null ? that.country == null : this.country.equals(that.country))
                    && (this.data == null ? that.data == null : this.data.equals(that.data))
                    && (this.externalCode == null ? that.externalCode == null : this.externalCode.equals(that.externalCode))
                    && (this.postalCode == null ? that.postalCode == null : this.postalCode.equals(that.postalCode))
                    && (this.region == null ? that.region == null : this.region.equals(that.region))
                    && (this.latitude == null ? that.latitude == null : this.latitude.equals(that.latitude))
                    && (this.longitude == null ? that.longitude == null : this.longitude.equals(that.longitude))
                    && (this.phoneNumbers == null ? that.phoneNumbers == null : this.phoneNumbers.equals(that.phoneNumbers))
                    && (this.operatingHours == null ? that.operatingHours == null : this.operatingHours.equals(that.operatingHours));
            }
            return false;
        }

        /**
         * Eighteen multiply-and-XOR steps, one per field in table order. Nested objects contribute
         * their own cached hashes.
         */
        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                // No null guard is needed, because the constructor rejects a null id.
                h ^= id.hashCode();
                h *= 1000003;
                h ^= (banner == null) ? 0 : banner.hashCode();
                h *= 1000003;
                h ^= (active == null) ? 0 : active.hashCode();
                h *= 1000003;
                h ^= (name == null) ? 0 : name.hashCode();
                h *= 1000003;
                h ^= (municipality == null) ? 0 : municipality.hashCode();
                h *= 1000003;
                h ^= (address == null) ? 0 : address.hashCode();
                h *= 1000003;
                h ^= (timezone == null) ? 0 : timezone.hashCode();
                h *= 1000003;
                h ^= (addressDetail == null) ? 0 : addressDetail.hashCode();
                h *= 1000003;
                h ^= (country == null) ? 0 : country.hashCode();
                h *= 1000003;
                h ^= (data == null) ? 0 : data.hashCode();
                h *= 1000003;
                h ^= (externalCode == null) ? 0 : externalCode.hashCode();
                h *= 1000003;
                h ^= (postalCode == null) ? 0 : postalCode.hashCode();
                h *= 1000003;
                h ^= (region == null) ? 0 : region.hashCode();
                h *= 1000003;
                h ^= (latitude == null) ? 0 : latitude.hashCode();
                h *= 1000003;
                h ^= (longitude == null) ? 0 : longitude.hashCode();
                h *= 1000003;
                h ^= (phoneNumbers == null) ? 0 : phoneNumbers.hashCode();
                h *= 1000003;
                h ^= (operatingHours == null) ? 0 : operatingHours.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Keeps one mapper for each nested object type and reuses them for every node read.
         */
        public static final class Mapper implements ResponseFieldMapper<Node> {
            final StoreListQuery.Banner.Mapper bannerFieldMapper = new StoreListQuery.Banner.Mapper();

            final StoreListQuery.PhoneNumbers.Mapper phoneNumbersFieldMapper = new StoreListQuery.PhoneNumbers.Mapper();

            final StoreListQuery.OperatingHours.Mapper operatingHoursFieldMapper = new StoreListQuery.OperatingHours.Mapper();

            @Override
            public Node map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // readCustomType is generic, so assigning to String adds a cast. This works only
                // when the ID conversion returns a String.
                final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
                // The banner is handed to bannerFieldMapper, which converts its code to the enum.
                final Banner banner = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Banner>() {
                    @Override
                    public Banner read(ResponseReader reader) {
                        return bannerFieldMapper.map(reader);
                    }
                });
                final Boolean active = reader.readBoolean($responseFields[3]);
                final String name = reader.readString($responseFields[4]);
                final String municipality = reader.readString($responseFields[5]);
                final String address = reader.readString($responseFields[6]);
                final String timezone = reader.readString($responseFields[7]);
                final String addressDetail = reader.readString($responseFields[8]);
                final String country = reader.readString($responseFields[9]);
                // The MAP value is converted by the reader and kept as whatever Object it yields.
                final Object data = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
                final String externalCode = reader.readString($responseFields[11]);
                final String postalCode = reader.readString($responseFields[12]);
                final String region = reader.readString($responseFields[13]);
                final Object latitude = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[14]);
                final Object longitude = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[15]);
                final StoreListQuery.PhoneNumbers phoneNumbers = reader.readObject($responseFields[16], new ResponseReader.ObjectReader<StoreListQuery.PhoneNumbers>() {
                    @Override
                    public StoreListQuery.PhoneNumbers read(ResponseReader reader) {
                        return phoneNumbersFieldMapper.map(reader);
                    }
                });
                final StoreListQuery.OperatingHours operatingHours = reader.readObject($responseFields[17], new ResponseReader.ObjectReader<StoreListQuery.OperatingHours>() {
                    @Override
                    public StoreListQuery.OperatingHours read(ResponseReader reader) {
                        return operatingHoursFieldMapper.map(reader);
                    }
                });
                // Eighteen positional arguments; keep their order in step with the constructor's
                // parameters.
                return new Node(__typename, id, banner, active, name, municipality, address, timezone, addressDetail, country, data, externalCode,
                                postalCode, region, latitude, longitude, phoneNumbers, operatingHours);
            }
        }
    }

    /**
     * Wraps one Node of the stores connection. The node itself may be null.
     */
    public static class Edge {
        /**
         * Two entries: the required __typename and the optional node object.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forObject("node", "node", null, true, Collections.<ResponseField.Condition>emptyList())
        };
        @Nonnull
        final String __typename;
        @Nullable
        final Node node;
        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Only __typename is checked; a null node is stored as is.
         */
        public Edge(@Nonnull String __typename, @Nullable StoreListQuery.Node node) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.node = node;
        }

        @Nonnull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public Node node() {
            return this.node;
        }

        /**
         * Writes the node through its marshaller, which recurses into every nested object of the
         * store.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // A null node is written as a null object.
                    writer.writeObject($responseFields[1], node != null ? node.marshaller() : null);
                }
            };
        }

        /**
         * Cached text that embeds the node's own cached toString.
         */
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

        /**
         * Two edges are equal when their types match and their nodes are equal or both null.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof StoreListQuery.Edge) {
                StoreListQuery.Edge that = (StoreListQuery.Edge) o;
                return this.__typename.equals(that.__typename)
                    && (this.node == null ? that.node == null : this.node.equals(that.node));
            }
            return false;
        }

        /**
         * Worked case: with node null, h = ((1 * 1000003) ^ t) * 1000003 ^ 0, where t is the
         * __typename hash.
         */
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

        /**
         * Keeps one Node.Mapper and uses it for every edge it reads.
         */
        public static final class Mapper implements ResponseFieldMapper<Edge> {
            final Node.Mapper nodeFieldMapper = new Node.Mapper();

            @Override
            public Edge map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // The node object is read through nodeFieldMapper, which pulls in all eighteen
                // store fields.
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
     * The stores connection: a list of Edge objects, one per returned store, with its own
     * __typename.
     */
    public static class Stores {
        /**
         * Entry 1 is the edges list; its elements are objects read and written through Edge.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @Nonnull final String __typename;

        /**
         * Stored as passed and must stay unchanged afterwards, since toString and hashCode are
         * cached.
         */
        @Nullable final List<StoreListQuery.Edge> edges;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Only __typename is checked; edges may be null or empty.
         */
        public Stores(@Nonnull String __typename, @Nullable List<StoreListQuery.Edge> edges) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.edges = edges;
        }

        @Nonnull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public List<StoreListQuery.Edge> edges() {
            return this.edges;
        }

        public com.apollographql.apollo.api.ResponseFieldMarshaller marshaller() {
            return new com.apollographql.apollo.api.ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // A null list is written as null. Otherwise each Edge is written through its
                    // marshaller, which must be reachable, so no element may be null.
                    writer.writeList($responseFields[1], edges, edges != null ? new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            for (final StoreListQuery.Edge $item : edges) {
                                listItemWriter.writeObject($item.marshaller());
                            }
                        }
                    } : null);
                }
            };
        }

        /**
         * The text contains every edge and store, built once and then cached.
         */
        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Stores{"
                        + "__typename=" + __typename + ", "
                        + "edges=" + edges
                        + "}";
            }
            return $toString;
        }

        /**
         * Edge lists compare element by element in order, so the same stores in another order are
         * not equal.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof StoreListQuery.Stores) {
                StoreListQuery.Stores that = (StoreListQuery.Stores) o;
                return this.__typename.equals(that.__typename)
                        && (this.edges == null ? that.edges == null : this.edges.equals(that.edges));
            }
            return false;
        }

        /**
         * An empty edges list hashes as 1 through List.hashCode, while null contributes 0.
         */
        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (edges == null) ? 0 : edges.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Keeps one Edge.Mapper, which in turn holds the Node mapper chain.
         */
        public static final class Mapper implements ResponseFieldMapper<StoreListQuery.Stores> {
            final StoreListQuery.Edge.Mapper edgeFieldMapper = new StoreListQuery.Edge.Mapper();

            @Override
            public StoreListQuery.Stores map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // Reads each list element as an Edge object through edgeFieldMapper.
                final List<StoreListQuery.Edge> edges = reader.readList($responseFields[1], new ResponseReader.ListReader<StoreListQuery.Edge>() {
                    @Override
                    public StoreListQuery.Edge read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<StoreListQuery.Edge>() {
                            @Override
                            public StoreListQuery.Edge read(ResponseReader reader) {
                                return edgeFieldMapper.map(reader);
                            }
                        });
                    }
                });
                // Arguments: __typename, then the list of edges.
                return new StoreListQuery.Stores(__typename, edges);
            }
        }
    }

    /**
     * Root of the response; it holds the stores connection returned for the query. It is what
     * Data.Mapper produces and what wrapData passes through.
     */
    public static class Data implements Operation.Data {
        /**
         * The stores entry carries its argument map: first is bound to the variable named limit,
         * recorded as kind Variable with variableName limit. That name must match the key
         * Variables puts in its value map.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forObject(
                    "stores",
                    "stores",
                    new UnmodifiableMapBuilder<String, Object>(1)
                    .put("first", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "limit").build())
                        .build(),
                    true,
                    Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Null when the response has no stores object.
         */
        @Nullable final StoreListQuery.Stores stores;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * With no required fields, this constructor checks nothing.
         */
        public Data(@Nullable StoreListQuery.Stores stores) {
            this.stores = stores;
        }

        @Nullable
        public StoreListQuery.Stores stores() {
            return this.stores;
        }

        /**
         * Writes the stores object through its marshaller, or a null object when stores is null.
         */
        @Override
        public com.apollographql.apollo.api.ResponseFieldMarshaller marshaller() {
            return new com.apollographql.apollo.api.ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // stores.marshaller() recurses through edges, nodes and every nested type, so
                    // this call writes the whole tree.
                    writer.writeObject($responseFields[0], stores != null ? stores.marshaller() : null);
                }
            };
        }

        /**
         * Cached text containing the full stores tree.
         */
        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Data{"
                        + "stores=" + stores
                        + "}";
            }
            return $toString;
        }

        /**
         * Data has no __typename, so equality rests on stores alone.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof StoreListQuery.Data) {
                StoreListQuery.Data that = (StoreListQuery.Data) o;
                return (this.stores == null ? that.stores == null : this.stores.equals(that.stores));
            }
            return false;
        }

        /**
         * Worked case: with stores null, h = 1 * 1000003 = 1000003, and XOR with 0 leaves 1000003.
         */
        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= (stores == null) ? 0 : stores.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * The entry point returned by responseFieldMapper. It holds the Stores.Mapper that starts
         * the chain of nested mappers.
         */
        public static final class Mapper implements ResponseFieldMapper<StoreListQuery.Data> {
            final StoreListQuery.Stores.Mapper storesFieldMapper = new StoreListQuery.Stores.Mapper();

            @Override
            public StoreListQuery.Data map(ResponseReader reader) {
                // Hands the stores object to storesFieldMapper, which reads the edges list and
                // everything below it.
                final StoreListQuery.Stores stores = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<StoreListQuery.Stores>() {
                    @Override
                    public StoreListQuery.Stores read(ResponseReader reader) {
                        return storesFieldMapper.map(reader);
                    }
                });
                return new StoreListQuery.Data(stores);
            }
        }
    }

    /**
     * Holds the single $limit variable in two forms: the int used by the marshaller and a
     * name-to-value map for the runtime.
     */
    public static final class Variables extends Operation.Variables {
        /**
         * Marked transient, so Java serialization of a Variables object skips it. It holds one
         * entry, put in by the constructor.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        /**
         * The value written by marshaller and returned by limit(). It is the same number stored in
         * the map.
         */
        private final int limit;

        /**
         * Package-private, so Variables are created only through StoreListQuery. The key "limit"
         * matches the variable name in the query text and in Data's argument map.
         */
        Variables(int limit) {
            this.limit = limit;
            // The int is boxed to an Integer when put into the map.
            this.valueMap.put("limit", limit);
        }

        /**
         * Returns the int passed at construction, with no range check.
         */
        public int limit() {
            return limit;
        }

        /**
         * A read-only view over the internal map. Callers cannot add or change variables through
         * it.
         */
        @Override
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }

        /**
         * Writes the variables into the outgoing request.
         */
        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Writes the limit under the name "limit" as an Int, matching $limit: Int! in
                    // the query text. An IOException from the writer is passed on to the caller.
                    writer.writeInt("limit", limit);
                }
            };
        }
    }

    /**
     * A mutable helper for creating a query. It can be reused, and each build() makes a new
     * StoreListQuery with the limit set at that moment.
     */
    public static final class Builder {
        /**
         * Defaults to 0 when limit() is never called, so builder().build() asks for stores(first:
         * 0).
         */
        private int limit;

        /**
         * Package-private; callers get a builder through StoreListQuery.builder().
         */
        Builder() {
        }

        /**
         * Returns this so calls can be chained, as in builder().limit(10).build(); a later call
         * overwrites an earlier limit.
         */
        public StoreListQuery.Builder limit(int limit) {
            this.limit = limit;
            return this;
        }

        /**
         * Passes the current limit to the constructor, which wraps it in a new Variables object.
         */
        public StoreListQuery build() {
            return new StoreListQuery(limit);
        }
    }
}
