package com.sydaren.mobile.impl;

import com.cyvevex.digipass.sdk.utils.clientscore.ClientScoreSDKException;

import java.util.Vector;

/**
 * Static checks and flag arithmetic for three factor sets. Each validator throws its own block of
 * codes, so a code shows which set and which check failed.
 */
public class RiskScoreChecks
{
	/**
	 * Validate the values of the elements of the first set. If the set or any of the factors is null, a
	 * ClientScoreSDKException is thrown. Also, the weight of the group and of each factor must be between 0 and 1
	 * (ie. 0% and 100%) or else a ClientScoreSDKException is thrown.
	 * 
	 * @param set the set to validate
	 * @throws ClientScoreSDKException if the set is invalid
	 */
	public static void validateFirstSet(ScoreSet set) throws ClientScoreSDKException
	{

		/*
		 * Check that the factor set is not null or else a ClientScoreSDKException is thrown.
		 */
		if (set == null)
		{

			// First-set codes run from -5061 to -5065 in check order. The other validators use
			// -5051 to -5060, so keep the blocks from overlapping.
			throw new ClientScoreSDKException(-5061);
		}

		/*
		 * Check that the set contains a not null vector and throw a ClientScoreSDKException if not.
		 */
		Vector vFactors = set.getEntries();

		if (vFactors == null)
		{

			throw new ClientScoreSDKException(-5062);
		}

		/*
		 * Check the weight of the group of factors and throw a ClientScoreSDKException if the weight is not between 0
		 * and 1.
		 */
		float groupWeight = set.getThreshold();

		// Bounds are inclusive: a weight of exactly 0 or exactly 1 passes.
		if ((groupWeight < 0.0f) || (groupWeight > 1.0f))
		{

			throw new ClientScoreSDKException(-5063);
		}

		/*
		 * Check that the weight of each factor is between 0 and 1 and NOT null.
		 */
		for (int i = 0; i < vFactors.size(); i++)
		{

			// An element that is not a ScoreEntry makes this cast throw ClassCastException, not a
			// ClientScoreSDKException. An empty vector passes with no factor checks.
			ScoreEntry factor = (ScoreEntry) vFactors.elementAt(i);

			if (factor == null)
			{

				throw new ClientScoreSDKException(-5064);
			}

			float weight = factor.getWeight();

			// Only each weight is bounded. Their total may exceed 1, e.g. three factors of 0.5 sum
			// to 1.5.
			if ((weight < 0.0f) || (weight > 1.0f))
			{

				throw new ClientScoreSDKException(-5065);
			}
		}
	}

	/**
	 * Validate the values of the elements of the second set. If the set or any of the factors is null, a
	 * ClientScoreSDKException is thrown. Also, the weight of the group and of each factor must be between 0 and 1
	 * (ie. 0% and 100%) or else a ClientScoreSDKException is thrown.
	 * 
	 * @param set the set to validate
	 * @throws ClientScoreSDKException if the set is invalid
	 */
	public static void validateSecondSet(ScoreSet set) throws ClientScoreSDKException
	{

		/*
		 * Check that the factor set is not null or else a ClientScoreSDKException is thrown.
		 */
		if (set == null)
		{

			throw new ClientScoreSDKException(-5051);
		}

		/*
		 * Check that the set contains a not null vector and throw a ClientScoreSDKException if not.
		 */
		Vector vFactors = set.getEntries();

		if (vFactors == null)
		{

			throw new ClientScoreSDKException(-5052);
		}

		/*
		 * Check the weight of the group of factors and throw a ClientScoreSDKException if the weight is not between 0
		 * and 1.
		 */
		float groupWeight = set.getThreshold();

		if ((groupWeight < 0.0f) || (groupWeight > 1.0f))
		{

			throw new ClientScoreSDKException(-5053);
		}

		/*
		 * Check that the weight of each factor is between 0 and 1 and NOT null.
		 */
		for (int i = 0; i < vFactors.size(); i++)
		{

			ScoreEntry factor = (ScoreEntry) vFactors.elementAt(i);

			if (factor == null)
			{

				throw new ClientScoreSDKException(-5054);
			}

			float weight = factor.getWeight();

			if ((weight < 0.0f) || (weight > 1.0f))
			{

				throw new ClientScoreSDKException(-5055);
			}
		}
	}

	/**
	 * Validate the values of the elements of the third set. If the set or any of the factors is null, a
	 * ClientScoreSDKException is thrown. Also, the weight of the group and of each factor must be between 0 and 1
	 * (ie. 0% and 100%) or else a ClientScoreSDKException is thrown.
	 * 
	 * @param set the set to validate
	 * @throws ClientScoreSDKException if the set is invalid
	 */
	public static void validateThirdSet(ScoreSet set) throws ClientScoreSDKException
	{

		/*
		 * Check that the factor set is not null or else a ClientScoreSDKException is thrown.
		 */
		if (set == null)
		{

			throw new ClientScoreSDKException(-5056);
		}

		/*
		 * Check that the set contains a not null vector and throw a ClientScoreSDKException if not.
		 */
		Vector vFactors = set.getEntries();

		if (vFactors == null)
		{

			throw new ClientScoreSDKException(-5057);
		}

		/*
		 * Check the weight of the group of factors and throw a ClientScoreSDKException if the weight is not between 0
		 * and 1.
		 */
		float groupWeight = set.getThreshold();

		if ((groupWeight < 0.0f) || (groupWeight > 1.0f))
		{

			throw new ClientScoreSDKException(-5058);
		}

		/*
		 * Check that the weight of each factor is between 0 and 1 and NOT null.
		 */
		for (int i = 0; i < vFactors.size(); i++)
		{

			ScoreEntry factor = (ScoreEntry) vFactors.elementAt(i);

			if (factor == null)
			{

				throw new ClientScoreSDKException(-5059);
			}

			float weight = factor.getWeight();

			if ((weight < 0.0f) || (weight > 1.0f))
			{

				throw new ClientScoreSDKException(-5060);
			}
		}
	}

	/**
	 * Returns 1 if the summed weight of the matched factors exceeds the set's threshold, else 0.
	 */
	public static byte thresholdFlag(ScoreSet set)
	{

		byte flag = 0;

		float weight = 0.0f;

		/*
		 * Retrieve the Vector of factors and sum up the weights of the factors that have been matched.
		 */
		Vector vFactors = set.getEntries();

		// Nothing is validated here. A null set or null vector throws NullPointerException, and a
		// null entry fails at isMatched. An empty vector sums to 0.
		for (int i = 0; i < vFactors.size(); i++)
		{

			ScoreEntry factor = (ScoreEntry) vFactors.elementAt(i);

			if (factor.isMatched())
			{

				weight += factor.getWeight();
			}
		}

		/*
		 * Check if the summed weights of matched factors is higher than the threshold and set the flag to
		 * '1' if the weight is indeed higher.
		 */
		if (weight > set.getThreshold())
		{

			// The comparison is strictly greater. Matched weights 0.5 and 0.25 sum to 0.75, which
			// sets the flag against a threshold of 0.6 but not against 0.75.
			flag = 1;
		}

		return flag;
	}

	/**
	 * Validates the three sets and combines their threshold flags into one byte.
	 */
	public static byte combineFlags(ScoreSet faceFactorSet, ScoreSet speakerFactorSet, ScoreSet gestureFactorSet)
	{

		byte flag = 0;

		// All three sets are validated before any flag is computed, so an invalid set fails the
		// call with no partial result.
		try
		{

			/*
			 * Verify that the factor sets have correct values.
			 */
			RiskScoreChecks.validateSecondSet(faceFactorSet);
			// Face uses the second-set rules, speaker the third and gesture the first, and the
			// codes thrown follow that mapping.
			RiskScoreChecks.validateThirdSet(speakerFactorSet);
			RiskScoreChecks.validateFirstSet(gestureFactorSet);

			/*
			 * Check if the threshold has been reached for each of the group of factors and set the corresponding flag to
			 * '1' if true.
			 */
			byte faceFlag = RiskScoreChecks.thresholdFlag(faceFactorSet);
			byte speakerFlag = RiskScoreChecks.thresholdFlag(speakerFactorSet);
			// The result lies in 0..7: face 1, speaker 0, gesture 1 give 4 + 0 + 1 = 5.
			byte geoFlag = RiskScoreChecks.thresholdFlag(gestureFactorSet);

			/*
			 * Combines the different flags in the following way : bitOffset2 = faceFlag, bitOffset1 = speakerFlag and
			 * bitOffset0 (LSB) = geoFlag.
			 */
			flag = (byte) ((faceFlag << 2) + (speakerFlag << 1) + (geoFlag << 0));
		}
		catch (ClientScoreSDKException e)
		{

			// Validator exceptions pass through unchanged so their codes survive, even though the
			// method declares no checked exception.
			throw sneakyThrow(e);
		}
		catch (Exception e)
		{

			// Any other failure, such as a ClassCastException or NullPointerException from the
			// entries, is wrapped under -5050 with the original as cause.
			throw sneakyThrow(new ClientScoreSDKException(-5050, e));
		}

		return flag;
	}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The unchecked cast is erased, so the original throwable is thrown as is. The
		// RuntimeException return type only lets callers write "throw sneakyThrow(...)".
		throw (T) thrown;
	}
}
