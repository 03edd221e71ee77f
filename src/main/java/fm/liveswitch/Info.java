/*
 * Holds an identifier and a family of static helpers that compare a current value with a removed
 * value, giving back null when the two match and the current value otherwise, so callers keep only
 * what differs. The helpers share no state and may be called in any order. Instances also read the
 * identifier from a key/value pair and write it into a string map for JSON transport.
 */
package fm.liveswitch;

import strings.StringDecoder;

import java.util.HashMap;

public abstract class Info
{
	private String _id;

    public String getId()
    {
        return _id;
    }
    public void setId(String value)
    {
        _id = value;
    }

	/**
	 * Matching is done through Global.equals, so two nulls count as equal and also give null.
	 */
	public static String processString(String currentValue, String removedValue)
	{
		if (Global.equals(currentValue, removedValue))
		{
			return null;
		}
		else
		{
			return currentValue;
		}
	}

	/**
	 * Identical references, including two nulls, give null. A null on one side or differing
	 * lengths give the current array: for example, a current array of length 3 against a removed
	 * array of length 2 returns the current array unchanged. Otherwise the elements are compared
	 * one by one, and the first mismatch returns the current array.
	 */
	public static boolean[] processBooleanArray(boolean[] currentValue, boolean[] removedValue)
	{
		if (currentValue == removedValue) return null;
			
		if (currentValue == null || removedValue == null || currentValue.length != removedValue.length)
		{
			return currentValue;
		}
				
		for (int i = 0; i < currentValue.length; i++)
		{
			if (currentValue[i] != removedValue[i])
			{
				return currentValue;
			}
		}
				
		return null;
	}

	public static int[] processIntegerArray(int[] currentValue, int[] removedValue)
	{
		if (currentValue == removedValue) return null;
			
		if (currentValue == null || removedValue == null || currentValue.length != removedValue.length)
		{
			return currentValue;
		}
				
		for (int i = 0; i < currentValue.length; i++)
		{
			if (currentValue[i] != removedValue[i])
			{
				return currentValue;
			}
		}
				
		return null;
	}

	public static long[] processLongArray(long[] currentValue, long[] removedValue)
	{
		if (currentValue == removedValue) return null;
			
		if (currentValue == null || removedValue == null || currentValue.length != removedValue.length)
		{
			return currentValue;
		}
				
		for (int i = 0; i < currentValue.length; i++)
		{
			if (currentValue[i] != removedValue[i])
			{
				return currentValue;
			}
		}
				
		return null;
	}

	public static short[] processShortArray(short[] currentValue, short[] removedValue)
	{
		if (currentValue == removedValue) return null;
			
		if (currentValue == null || removedValue == null || currentValue.length != removedValue.length)
		{
			return currentValue;
		}

		for (int i = 0; i < currentValue.length; i++)
		{
			if (currentValue[i] != removedValue[i])
			{
				return currentValue;
			}
		}

		return null;
	}

	/**
	 * Uses primitive ==, so any NaN element never matches and the current array is returned, while
	 * 0.0f and -0.0f count as equal.
	 */
	public static float[] processFloatArray(float[] currentValue, float[] removedValue)
	{
		if (currentValue == removedValue) return null;
			
		if (currentValue == null || removedValue == null || currentValue.length != removedValue.length)
		{
			return currentValue;
		}

		for (int i = 0; i < currentValue.length; i++)
		{
			if (currentValue[i] != removedValue[i])
			{
				return currentValue;
			}
		}

		return null;
	}

	/**
	 * Overloads the float version by parameter type for double arrays; the comparison rules are
	 * the same.
	 */
	public static double[] processFloatArray(double[] currentValue, double[] removedValue)
	{
		if (currentValue == removedValue) return null;
			
		if (currentValue == null || removedValue == null || currentValue.length != removedValue.length)
		{
			return currentValue;
		}

		for (int i = 0; i < currentValue.length; i++)
		{
			if (currentValue[i] != removedValue[i])
			{
				return currentValue;
			}
		}

		return null;
	}

	/**
	 * Elements are compared with isEquivalent instead of by reference; a null element in
	 * currentValue throws NullPointerException when it is reached.
	 */
	public static <T extends IEquivalent<T>> T[] processArray(T[] currentValue, T[] removedValue)
	{
		if (currentValue == removedValue) return null;
			
		if (currentValue == null || removedValue == null || currentValue.length != removedValue.length)
		{
			return currentValue;
		}

		for (int i = 0; i < currentValue.length; i++)
		{
			if (!currentValue[i].isEquivalent(removedValue[i]))
			{
				return currentValue;
			}
		}

		return null;
	}

	/**
	 * A match yields a NullableBoolean wrapping null rather than a null reference, so callers
	 * always receive an object and must check whether it holds a value.
	 */
	public static NullableBoolean processBoolean(boolean currentValue, boolean removedValue)
	{
		if (currentValue == removedValue)
		{
			return new NullableBoolean(null);
		}
		else
		{
			return new NullableBoolean(currentValue);
		}
	}

	public static NullableInteger processInteger(int currentValue, int removedValue)
	{
		if (currentValue == removedValue)
		{
			return new NullableInteger(null);
		}
		else
		{
			return new NullableInteger(currentValue);
		}
	}

	public static NullableLong processLong(long currentValue, long removedValue)
	{
		if (currentValue == removedValue)
		{
			return new NullableLong(null);
		}
		else
		{
			return new NullableLong(currentValue);
		}
	}

	public static NullableShort processShort(short currentValue, short removedValue)
	{
		if (currentValue == removedValue)
		{
			return new NullableShort(null);
		}
		else
		{
			return new NullableShort(currentValue);
		}
	}

	/**
	 * With primitive ==, a NaN current value never matches, so it is always returned wrapped.
	 */
	public static NullableFloat processFloat(float currentValue, float removedValue)
	{
		if (currentValue == removedValue)
		{
			return new NullableFloat(null);
		}
		else
		{
			return new NullableFloat(currentValue);
		}
	}

	public static NullableDouble processDouble(double currentValue, double removedValue)
	{
		if (currentValue == removedValue)
		{
			return new NullableDouble(null);
		}
		else
		{
			return new NullableDouble(currentValue);
		}
	}

	/**
	 * Same reference gives null; if only one side is null, the current value is returned as is,
	 * and if both are non-null, isEquivalent decides.
	 */
	public static <T extends Object & IEquivalent<T>> T processObject(T currentValue, T removedValue)
	{
		if (currentValue == removedValue) return null;
			
		if (currentValue != null && removedValue != null && ((IEquivalent<T>)currentValue).isEquivalent(removedValue))
		{
			return null;
		}
		else
		{
			return currentValue;
		}
	}

	public Info()
	{
	}

	/**
	 * Null keys are ignored; an unrecognised key leaves the object unchanged.
	 */
	public void deserializeProperties(String key, String serializedValue)
	{
		if (key == null)
		{
			return;
		}
		
		// Only the key given by this decoded constant sets the identifier, from a JSON-serialized
		// string.
		if (Global.equals(key, StringDecoder.decode(17263)))
		{
			setId(JsonSerializer.deserializeString(serializedValue));
		}
	}

	/**
	 * Writes the identifier under "id" only when it is set, so a null identifier adds no entry.
	 */
	public void serializeProperties(HashMap<String, String> serializedValue)
	{
		if (getId() != null)
		{
			HashMapExtensions.set(HashMapExtensions.getItem(serializedValue), "id", JsonSerializer.serializeString(getId()));
		}
	}
}
