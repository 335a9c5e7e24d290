/*
 * JSON encoding context over android.util.JsonWriter. writeValue picks a branch by the value's
 * runtime type, and object encoders call back into add, inline and nested on the same context.
 * Contexts made by nested share one stream with their parent. The parent tracks the open one in
 * child and ends it through closeChild before any further write and in finish. Callers write a
 * root value with writeValue, then call finish to close what is still open and flush.
 */
package json;

import android.util.Base64;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

/**
 * Writes one value as JSON through the encoders of a JsonEncoderBuilder: null, numbers, maps,
 * collections and arrays directly, other types through their registered value or object encoder,
 * else through the default encoder. An object encoder writes its fields through this context; a
 * nested object stays open until the parent context writes again or finishes.
 */
@SuppressWarnings( { "unchecked", "rawtypes" })
final class JsonWriter implements ObjectEncoderContext, ValueEncoderContext {
	// Shared by a context and every child it makes, so they all append to one output.
	private final android.util.JsonWriter out;
	private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
	private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
	private final ObjectEncoder<Object> defaultEncoder;
	private final boolean ignoreNullValues;
	// The open nested object written through nested(), closed before this context writes again.
	private JsonWriter child;

	// The public constructor wraps the Writer, and the private one below lets nested contexts
	// reuse the parent's stream.
	JsonWriter( Writer writer, Map<Class<?>, ObjectEncoder<?>> objectEncoders, Map<Class<?>, ValueEncoder<?>> valueEncoders,
			ObjectEncoder<Object> defaultEncoder, boolean ignoreNullValues ) {
		this( new android.util.JsonWriter( writer ), objectEncoders, valueEncoders, defaultEncoder, ignoreNullValues );
		// A root value need not be an object or an array.
		out.setLenient( true );
	}

	private JsonWriter( android.util.JsonWriter out, Map<Class<?>, ObjectEncoder<?>> objectEncoders, Map<Class<?>, ValueEncoder<?>> valueEncoders,
			ObjectEncoder<Object> defaultEncoder, boolean ignoreNullValues ) {
		this.out = out;
		this.objectEncoders = objectEncoders;
		this.valueEncoders = valueEncoders;
		this.defaultEncoder = defaultEncoder;
		this.ignoreNullValues = ignoreNullValues;
	}

	/**
	 * Writes a value; with inline, an object's fields go into the object being written instead of
	 * a new one.
	 */
	JsonWriter writeValue( Object value, boolean inline ) throws IOException {
		// Any child left open by an earlier nested call is ended first, so this value is not
		// written inside it.
		closeChild();
		if ( value == null ) {
			out.nullValue();
			return this;
		}
		if ( value instanceof Number ) {
			out.value( (Number) value );
			return this;
		}
		// Checked before the general array branch, so a byte array becomes one Base64 string
		// instead of a JSON array of numbers.
		if ( value instanceof byte[] ) {
			return add( (byte[]) value );
		}
		if ( value.getClass().isArray() ) {
			out.beginArray();
			// Array.get boxes primitive elements, so an int array {1, 2} is written as [1,2]. Each
			// element goes back through writeValue with inline off.
			for ( int i = 0; i < Array.getLength( value ); i++ ) {
				writeValue( Array.get( value, i ), false );
			}
			out.endArray();
			return this;
		}
		if ( value instanceof Collection ) {
			out.beginArray();
			for ( Object element : (Collection<?>) value ) {
				writeValue( element, false );
			}
			out.endArray();
			return this;
		}
		if ( value instanceof Map ) {
			out.beginObject();
			// Keys become names through String.valueOf, so a key 7 is written as "7" and a null
			// key as "null". Null values are dropped when ignoreNullValues is set.
			for ( Map.Entry<?, ?> entry : ( (Map<?, ?>) value ).entrySet() ) {
				add( String.valueOf( entry.getKey() ), entry.getValue() );
			}
			// Ends any nested object that a value's encoder left open, so it closes inside this
			// map before the map's own brace.
			closeChild();
			out.endObject();
			return this;
		}
		// Encoders are looked up by the exact runtime class, so a subclass with no entry of its
		// own falls through to the default encoder. If both kinds are registered for one class,
		// the object encoder wins.
		ObjectEncoder objectEncoder = objectEncoders.get( value.getClass() );
		if ( objectEncoder != null ) {
			return writeObject( objectEncoder, value, inline );
		}
		ValueEncoder valueEncoder = valueEncoders.get( value.getClass() );
		if ( valueEncoder != null ) {
			// A value encoder writes through this context's single-value add methods, with no
			// braces around the value.
			valueEncoder.encode( value, this );
			return this;
		}
		return writeObject( defaultEncoder, value, inline );
	}

	private JsonWriter writeObject( ObjectEncoder encoder, Object value, boolean inline ) throws IOException {
		// When inline is set, no braces are written, so the encoder's fields land in the object
		// the caller already has open.
		if ( !inline ) {
			out.beginObject();
		}
		encoder.encode( value, this );
		// A nested object opened by the encoder must end before this object's closing brace.
		closeChild();
		if ( !inline ) {
			out.endObject();
		}
		return this;
	}

	/** Closes the nested object still open, if any. */
	private void closeChild() throws IOException {
		if ( child != null ) {
			// The child closes its own open child first, so a chain of nested objects ends
			// innermost first, each with one endObject on the shared stream.
			child.closeChild();
			child = null;
			out.endObject();
		}
	}

	void finish() throws IOException {
		// Ends any nested object still open, then flushes. A root value is complete in the Writer
		// only after this call.
		closeChild();
		out.flush();
	}

	@Override
	public JsonWriter add( String name, Object value ) throws IOException {
		// Only this Object overload skips nulls, and it skips the name as well. The primitive adds
		// always write.
		if ( value == null && ignoreNullValues ) {
			return this;
		}
		closeChild();
		out.name( name );
		return writeValue( value, false );
	}

	@Override
	public JsonWriter add( String name, double value ) throws IOException {
		closeChild();
		out.name( name ).value( value );
		return this;
	}

	@Override
	public JsonWriter add( String name, int value ) throws IOException {
		closeChild();
		out.name( name ).value( value );
		return this;
	}

	@Override
	public JsonWriter add( String name, long value ) throws IOException {
		closeChild();
		out.name( name ).value( value );
		return this;
	}

	@Override
	public JsonWriter add( String name, boolean value ) throws IOException {
		closeChild();
		out.name( name ).value( value );
		return this;
	}

	@Override
	public JsonWriter add( FieldDescriptor field, Object value ) throws IOException {
		return add( field.getName(), value );
	}

	@Override
	public JsonWriter add( FieldDescriptor field, float value ) throws IOException {
		// There is no String-and-float overload, so this call widens to add(String, double): 1.5f
		// is written as 1.5.
		return add( field.getName(), value );
	}

	@Override
	public JsonWriter add( FieldDescriptor field, double value ) throws IOException {
		return add( field.getName(), value );
	}

	@Override
	public JsonWriter add( FieldDescriptor field, int value ) throws IOException {
		return add( field.getName(), value );
	}

	@Override
	public JsonWriter add( FieldDescriptor field, long value ) throws IOException {
		return add( field.getName(), value );
	}

	@Override
	public JsonWriter add( FieldDescriptor field, boolean value ) throws IOException {
		return add( field.getName(), value );
	}

	@Override
	public JsonWriter inline( Object value ) throws IOException {
		// Only the object-encoder and default paths honour the inline flag. Nulls, numbers,
		// arrays, collections and maps are written as usual.
		return writeValue( value, true );
	}

	@Override
	public JsonWriter nested( String name ) throws IOException {
		closeChild();
		// The name and opening brace are written now, and this context's closeChild writes the
		// closing brace.
		out.name( name ).beginObject();
		// The child shares out and every encoder setting. It is remembered so the next write or
		// finish on this context closes it.
		child = new JsonWriter( out, objectEncoders, valueEncoders, defaultEncoder, ignoreNullValues );
		return child;
	}

	@Override
	public JsonWriter nested( FieldDescriptor field ) throws IOException {
		return nested( field.getName() );
	}

	@Override
	public JsonWriter add( String value ) throws IOException {
		closeChild();
		out.value( value );
		return this;
	}

	@Override
	public JsonWriter add( float value ) throws IOException {
		closeChild();
		out.value( value );
		return this;
	}

	@Override
	public JsonWriter add( double value ) throws IOException {
		closeChild();
		out.value( value );
		return this;
	}

	@Override
	public JsonWriter add( int value ) throws IOException {
		closeChild();
		out.value( value );
		return this;
	}

	@Override
	public JsonWriter add( long value ) throws IOException {
		closeChild();
		out.value( value );
		return this;
	}

	@Override
	public JsonWriter add( boolean value ) throws IOException {
		closeChild();
		out.value( value );
		return this;
	}

	@Override
	public JsonWriter add( byte[] bytes ) throws IOException {
		closeChild();
		// NO_WRAP gives one line with no newline characters, and a null array writes JSON null.
		out.value( bytes == null ? null : Base64.encodeToString( bytes, Base64.NO_WRAP ) );
		return this;
	}
}
