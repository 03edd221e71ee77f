package com.sydaren.mobile.impl;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The header of a JSON Web Signature (JWS), JSON Web Encryption (JWE) or
 * Unsecured JWS object.
 */
public abstract class JoseHeader implements Serializable {

    /**
     * The algorithm {@code alg} parameter.
     */
    public final JoseAlgorithm algorithm;
    
    /**
     * The type {@code typ} parameter.
     */
    public final JwtHeader type;
    
    /**
     * The content type {@code cty} parameter.
     */
    public final String contentType;
    
    /**
     * The names of the critical parameters ({@code crit}).
     */
    public final Set<String> critical;
    
    /**
     * Custom parameters.
     */
    public final Map<String,Object> parameters;
    
    /**
     * The original, parsed Base64URL string, {@code null} if not specified.
     */
    public final Base64Url base64Url;
    
    /**
     * This single unmodifiable empty map is shared by every header built with null parameters.
     * Writes to it throw UnsupportedOperationException.
     */
    public static final Map EMPTY_PARAMETERS =
    		Collections.unmodifiableMap(new HashMap());
    
    /**
     * The checks run in a fixed order. Presence of the key decoded from 18257 wins first, sending
     * the header to EncryptedHeader even when alg is "none". Next, an alg of "none" gives an
     * unsecured header. Only after both does a missing alg key throw.
     */
    static public JoseHeader parse(Map json, Base64Url base64Url)
    		throws ParseException {
    	String algKey = StringPool.Table.decode(18256);
    	String algName = JsonUtils.getString(json, algKey);
    	if (json.containsKey(StringPool.Table.decode(18257))) {
    		return EncryptedHeader.parse(json, base64Url);
    	}
    	// Calling equals on the constant side makes a null algName fall through to the missing-alg
    	// check instead of throwing NullPointerException.
    	if (JoseAlgorithm.NONE.getName().equals(algName)) {
    		return UnsecuredHeader.parse(json, base64Url);
    	}
    	if (!json.containsKey(algKey)) {
    		throw new ParseException(StringPool.Table.decode(18258), 0);
    	}
    	return SignedHeader.parse(json, base64Url);
    }
    
    /**
     * Parses an algorithm identifier {@code alg} parameter value from the
     * specified JSON object header parameters.
     *
     * @param ourHeaderParams The header parameters as a JSON object map.
     *
     * @return The algorithm identifier object.
     *
     * @throws ParseException If the identifier name couldn't be parsed.
     */
    public static JoseAlgorithm parseAlgorithm(final Map ourHeaderParams)
            throws ParseException {
    	final String an = JsonUtils.getString(ourHeaderParams, "alg");

        if (an == null) {
            throw new ParseException("Missing \"alg\" in header JSON object", 0);
        }

        JoseAlgorithm algorithm;

        // "none" is checked before the enc test, so it never reaches the JWE or JWS parsers.
        if (an.equals(JoseAlgorithm.NONE.getName())) {

            algorithm = JoseAlgorithm.NONE;

        } else if (ourHeaderParams.containsKey("enc")) {

            // JWE algorithm
            algorithm = EncryptionAlgorithm.parse(an);

        } else {

            // JWS algorithm
            algorithm = SignatureAlgorithm.parse(an);
        }

        return algorithm;
    }


    /**
     * Creates a new JOSE header with the specified algorithm, type, content
     * type, critical header parameter names and optional original Base64URL
     * string.
     *
     * @param alg        The algorithm identifier.
     * @param type       The type, may be {@code null}.
     * @param cty        The content type, may be {@code null}.
     * @param crit       The names of the critical parameters, may be
     *                   {@code null}.
     * @param parameters Additional custom parameters, may be {@code null} or
     *                   empty.
     * @param base64URL  The original Base64URL string, may be {@code null}.
     */
    public JoseHeader(JoseAlgorithm alg,
                     JwtHeader type,
                     String cty,
                     Set<String> crit,
                     Map<String,Object> parameters,
                     Base64Url base64URL) {
    	
        algorithm = alg;
        
        this.type = type;
        
        contentType = cty;
        
        // The set is copied, so later changes to the caller's set do not show here. A null crit
        // stays null rather than becoming empty; toMap and getHeaderNames treat null and empty
        // alike.
        if (crit != null) {
        	// Critical header parameters are immutable
        	this.critical = Collections.unmodifiableSet(new HashSet<String>(crit));
        }
        else
        	this.critical = null;
        
        // A null argument maps to the shared empty map, so getParameter and toMap never see null.
        if (parameters != null) {
        	// Custom parameters are immutable
        	this.parameters = Collections.unmodifiableMap(new HashMap<>(parameters));
        }
        else
        	this.parameters = EMPTY_PARAMETERS;
        
        this.base64Url = base64URL;
    }


    /**
     * Gets the algorithm {@code alg} parameter.
     *
     * @return The algorithm identifier, {@code null} if not set.
     */
    public JoseAlgorithm getAlgorithm() {
    	return algorithm;
    }

    /**
     * Gets the content type {@code cty} for this header.
     *
     * @return The header content type, {@code null} if not set.
     */
    public String getContentType() {
        return contentType;
    }


    /**
     * Gets the names of the critical {@code crit} parameters.
     *
     * @return The critical parameter names, {@code null} if none.
     */
    public Set<String> getCritical() { return critical; }

    
    /**
     * Gets a custom parameter.
     *
     * @param name Parameter name, case sensitive.
     *
     * @return The parameter value, {@code null} if not found.
     */
    public Object getParameter(String name) {

        return parameters.get(name);
    }
    
    
    /**
     * Gets all custom parameters. The registered parameters are not included;
     * use {@link #toMap} for the full JSON object representation.
     *
     * @return The custom parameters (as an unmodifiable map).
     */
    public Map<String,Object> getParameters() {

        return parameters;
    }
    
    
    /**
     * Gets the names of all parameters present in this header.
     *
     * @return The header parameter names.
     */
    public Set<String> getHeaderNames() {

        // The names are copied into a new set because the parameter map is unmodifiable. Adding
        // the registered names to it directly would throw.
        Set<String> headerParams = new HashSet<>(getParameters().keySet());

        if (getAlgorithm() != null)
            headerParams.add("alg");

        if (getType() != null)
            headerParams.add("typ");

        if (getContentType() != null)
            headerParams.add("cty");

        // An empty crit set is left out, matching toMap.
        if (getCritical() != null && ! getCritical().isEmpty())
            headerParams.add("crit");

        return headerParams;
    }

    /**
     * Gets the type {@code typ}.
     *
     * @return The type, {@code null} if not set.
     */
    public JwtHeader getType() {
        return type;
    }
    
    
    /**
     * Creates a new JOSE header from the current one by adding the specified
     * header parameters.
     *
     * @param updatedParams The header parameter updates, {@code null} to not
     *                      update.
     *
     * @return The updated header.

     * @throws ParseException If the updated header couldn't be parsed.
     */
    public JoseHeader withParams(final HeaderParameters updatedParams)
    	throws ParseException {

        // toMap returns a fresh map, so the putAll below never touches this header.
        Map<String, Object> params = toMap();
        
        try {
        	// Verification runs even when updatedParams is null. A check failure is rethrown as
        	// ParseException with error offset 0.
        	HeaderParameterCheck.verify(this, updatedParams);
        	
        } catch (ParameterCheckException svbe) {
        	
        	throw new ParseException(svbe.getMessage(), 0);
        }
        
        // Updated entries overwrite existing ones with the same key, including registered names.
        if (updatedParams != null)
        	params.putAll(updatedParams.asMap());

        // The header is reparsed with no Base64URL, so the result re-encodes its own JSON rather
        // than keeping this header's original string. The subclass chosen may differ from this
        // one.
        return JoseHeader.parse(params, null);
    }
    
    
    /**
     * Returns the original Base64URL string, if this header has been built
     * from a string.
     *
     * @return The original Base64URL string, or else the Base64URL encoding of
     *         this header's JSON string form.
     */
    public Base64Url getBase64URL() {
    	
    	// A parsed header returns its original string unchanged. That keeps the exact input
    	// encoding even if the JSON would serialise differently.
    	if (base64Url != null)
    		return base64Url;
        
    	return Base64Url.encode(toString());
    }
    
    
    /**
     * Returns a JSON object Map representation of this JOSE header. The map
     * may be subsequently serialised to its JSON object string format.
     *
     * @return The JSON object representation.
     */
    public Map toMap() {

        Map json = JsonUtils.newObject();

        // Custom parameters go in first, so the registered alg, typ, cty and crit entries below
        // override custom entries with the same names.
        json.putAll(parameters);

        if (algorithm != null)
            json.put("alg", algorithm.toString());

        if (type != null)
            json.put("typ", type.toString());

        if (contentType != null)
            json.put("cty", contentType);

        // crit is emitted as a list. Iteration order follows the backing HashSet and is not fixed.
        if (critical != null && ! critical.isEmpty())
            json.put("crit", new ArrayList<String>(critical));

        return json;
    }

    /**
     * Returns a string serialisation of this JOSE header.
     *
     * @return The string JSON object format.
     */
    @Override
    public String toString() {

        return JsonUtils.toJsonString(toMap());
    }
    
}
