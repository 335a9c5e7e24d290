/*
 * Collects per-class encoders in two maps and hands them, with a default object encoder and a
 * null-handling flag, to a JsonWriter created by the DataEncoder that build returns. The
 * constructor preloads value encoders for String, Boolean and Date. Registering a class replaces
 * any earlier entry for it in either map. The default encoder is the fallback, which throws
 * EncodingException naming the unhandled type.
 */
package json;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;

@SuppressWarnings( { "unchecked", "rawtypes" })
public final class JsonEncoderBuilder implements EncoderConfig<JsonEncoderBuilder> {
	private static final ObjectEncoder<Object> fallbackEncoder = JsonEncoderBuilder::encodeFallback;
	private static final ValueEncoder<String> stringEncoder = JsonEncoderBuilder::encodeString;
	private static final ValueEncoder<Boolean> booleanEncoder = JsonEncoderBuilder::encodeBoolean;
	private static final DateEncoder dateEncoder = new DateEncoder();

	private final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
	private final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
	// Nothing in this class replaces it, so it stays the throwing fallback.
	private ObjectEncoder<Object> defaultEncoder = fallbackEncoder;
	private boolean ignoreNullValues = false;

	public JsonEncoderBuilder() {
		registerEncoder( String.class, stringEncoder );
		registerEncoder( Boolean.class, booleanEncoder );
		registerEncoder( Date.class, dateEncoder );
	}

	private static void encodeFallback( Object obj, ObjectEncoderContext context ) {
		throw new EncodingException( "Couldn't find encoder for type " + obj.getClass().getCanonicalName() );
	}

	private static void encodeString( String value, ValueEncoderContext context ) throws IOException {
		context.add( value );
	}

	private static void encodeBoolean( Boolean value, ValueEncoderContext context ) throws IOException {
		context.add( value );
	}

	public DataEncoder build() {
		// The returned encoder reads the builder's fields at each encode call, so later
		// registrations or setIgnoreNullValues calls also change encoders already built.
		return new DataEncoder() {
			@Override
			public String encode( Object object ) {
				StringWriter sw = new StringWriter();
				try {
					// Writing to a StringWriter lets the string overload reuse the Writer
					// overload; any IOException is rethrown as the unchecked EncodingException.
					encode( object, sw );
				}
				catch ( IOException e ) {
					throw new EncodingException( "Couldn't encode the object", e );
				}
				return sw.toString();
			}

			@Override
			public void encode( Object object, Writer writer ) throws IOException {
				// A new JsonWriter per call keeps separate encode calls from sharing writer state.
				JsonWriter jsonWriter = new JsonWriter( writer, objectEncoders, valueEncoders, defaultEncoder, ignoreNullValues );
				jsonWriter.writeValue( object, false );
				jsonWriter.finish();
			}
		};
	}

	// Lets a Configurator register encoders on this builder; returns it for chaining.
	public JsonEncoderBuilder configure( Configurator configurator ) {
		configurator.configure( this );
		return this;
	}

	public JsonEncoderBuilder setIgnoreNullValues( boolean ignore ) {
		ignoreNullValues = ignore;
		return this;
	}

	@Override
	public <T> JsonEncoderBuilder registerEncoder( Class<T> valueType, ObjectEncoder<? super T> encoder ) {
		objectEncoders.put( valueType, encoder );
		// Keeps one encoder per class; for example, registering an ObjectEncoder for String drops
		// the preloaded string value encoder.
		valueEncoders.remove( valueType );
		return this;
	}

	public <T> JsonEncoderBuilder registerEncoder( Class<T> valueType, ValueEncoder<? super T> encoder ) {
		valueEncoders.put( valueType, encoder );
		objectEncoders.remove( valueType );
		return this;
	}

	private static final class DateEncoder implements ValueEncoder<Date> {
		/**
		 * With the UTC zone set below, epoch zero formats as 1970-01-01T00:00:00.000Z; Locale.US
		 * keeps the digits ASCII.
		 */
		private static final DateFormat format = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US );

		static {
			format.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
		}

		@Override
		public void encode( Date value, ValueEncoderContext context ) throws IOException {
			encodeDate( value, context );
		}

		public void encodeDate( Date date, ValueEncoderContext context ) throws IOException {
			String text;
			// The shared format is not thread-safe, so one thread formats at a time.
			synchronized ( format ) {
				text = format.format( date );
			}
			context.add( text );
		}
	}
}
