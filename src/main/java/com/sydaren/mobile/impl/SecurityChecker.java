/*
 * Validates a hex-encoded, RSA-signed and encrypted rule document, then checks the running device
 * against the rules it holds. validateResponse checks the input's form, verifies the signature
 * over the ciphertext with a key assembled from the static byte fields, and decrypts it through
 * UtilitiesSDK. It then runs the detection methods in a fixed order and stops at the first hit.
 * Each check reads its rules with parseRuleList or parseRuleMap. Each check that reports a hit
 * records that rule's cause in the shared static detectionReason, so that field is meaningful only
 * after a -4601 result, since nothing resets it.
 */
package com.sydaren.mobile.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Pair;

import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKCryptoResponse;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.signers.RSADigestSigner;
import org.bouncycastle.crypto.util.PublicKeyFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Performs security checks on the environment.
 *
 * The rules are read from a signed and encrypted XML payload given as a hex string:
 * the first 256 hex characters hold the RSA signature, the rest the encrypted rule set.
 */
public class SecurityChecker {
    /**
     * The four publicKey arrays are concatenated in declaration order (40+40+40+42 = 162 bytes)
     * and parsed as one encoded public key by verifySignature; final fixes only the array
     * references, so their bytes stay writable.
     */
    public static final byte[] publicKeyHeader = new byte[40];
    public static final byte[] publicKeyModulusA = new byte[40];
    public static final byte[] publicKeyModulusB = new byte[40];
    public static final byte[] publicKeyTail = new byte[42];
    /**
     * Passed with masterIv to UtilitiesSDK.decryptAESCTRWithMasterKey in decryptPayload; the
     * output of that call is the key for the payload decryption.
     */
    public static final byte[] masterKey = new byte[32];
    public static final byte[] masterIv = new byte[16];
    /**
     * Passed as the fourth argument to UtilitiesSDK.decrypt, next to the key derived from
     * masterKey and masterIv.
     */
    public static final byte[] decryptKey = new byte[16];
    /**
     * Set by validateResponse from the document's version element before the minimum-version test,
     * so it keeps the parsed value even when that test rejects it.
     */
    public static int appVersion;
    /**
     * Holds the causeIndex text of the rule that matched, or a fixed string from detectMagisk;
     * shared by every check and never cleared here.
     */
    public static String detectionReason;

    /**
     * Does no validation: 'B' gives 'B'-'A'+10 = 11 and '7' gives 7, but a non-hex character
     * yields a meaningless value instead of an error.
     */
    public static byte hexDigitValue(char c) {
        return (byte) (c >= 'a' ? (c - 'a' + 10) : (c >= 'A' ? (c - 'A' + 10) : (c - '0')));
    }

    /**
     * Parses the whole XML string again on every call, so each rule lookup costs a full parse of
     * the payload.
     */
    public static String xpathString(String xmlStr, String xpathExpr) throws IOException, ParserConfigurationException, XPathExpressionException, SAXException {
        final Document xmlDoc = parseXml(xmlStr);
        final XPath xPath = XPathFactory.newInstance().newXPath();
        final XPathExpression expr = xPath.compile(xpathExpr);
        return (String) expr.evaluate(xmlDoc, XPathConstants.STRING);
    }

    /**
     * The returned list is backed by a freshly parsed Document, so it stays valid after this
     * method returns.
     */
    public static NodeList xpathNodes(String xmlStr, String xpathExpr) throws IOException, ParserConfigurationException, XPathExpressionException, SAXException {
        final Document xmlDoc = parseXml(xmlStr);
        final XPath xPath = XPathFactory.newInstance().newXPath();
        final XPathExpression expr = xPath.compile(xpathExpr);
        return (NodeList) expr.evaluate(xmlDoc, XPathConstants.NODESET);
    }

    /**
     * Each rule value is a path whose last segment may contain '*'; the stars are removed, and the
     * file and its numbered variants are tested for existence in that directory.
     */
    public static boolean checkSuPaths(String xmlStringDecoded) throws IOException, ParserConfigurationException, XPathExpressionException, SAXException {
        final Pair<List<String>, List<String>> rules = parseRuleList(xmlStringDecoded, RuleStrings.suPathRulesPath());
        final List<String> values = rules.first;
        final List<String> causes = rules.second;

        final String suffix = RuleStrings.fileSuffix();
        for (int i = 0; i < values.size(); i++) {
            final String v = values.get(i);

            // Example: "/data/tmp/tool*" splits to a last segment "tool*", so fileMask is "tool"
            // with length 4.
            final String[] splitV = v.split("\\/");
            final String fileMask = splitV[splitV.length - 1].replace("*", "");
            final int fileMaskLength = fileMask.length();

            // Cuts the mask length plus one character: "/data/tmp/tool*" (15 chars) loses 5 and
            // leaves "/data/tmp/"; without the star, "/data/tmp/tool" (14 chars) leaves
            // "/data/tmp".
            final String filePath = v.substring(0, v.length() - (fileMaskLength + 1));
            final File fileDir = new File(filePath);
            // A missing directory skips the rule before any file test.
            if (!fileDir.exists()) {
                continue;
            }
            final File absoluteFile = new File(fileDir, fileMask);

            if (absoluteFile.exists()) {
                detectionReason = causes.get(i);
                return true;
            }
            // also look for numbered variants of the file name
            if (fileMask.endsWith(suffix)) {
                // With suffix ".x" and mask "tool.x" this tries "tool-1.x" through "tool-10.x";
                // replace acts on every occurrence of the suffix in the name.
                for (int j = 1; j <= 10; j++) {
                    final File f = new File(fileDir, fileMask.replace(suffix, "-" + j + suffix));
                    if (f.exists()) {
                        detectionReason = causes.get(i);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean checkBuildTags(String xmlStringDecoded)
            throws IOException, ParserConfigurationException, XPathExpressionException, SAXException {
        final Pair<List<String>, List<String>> rules = parseRuleList(xmlStringDecoded, RuleStrings.buildTagRulesPath());
        final List<String> buildTags = rules.first;
        final List<String> sums = rules.second;

        // Requires exact equality between Build.TAGS and a rule value; indexOf picks the cause of
        // the first equal entry when values repeat.
        if (buildTags.contains(Build.TAGS)) {
            detectionReason = sums.get(buildTags.indexOf(Build.TAGS));
            return true;
        }
        return false;
    }

    /**
     * Looks up a class and a one-String getter by name through reflection; if either lookup fails,
     * every rule is skipped and the method returns false.
     */
    public static boolean checkSystemPropertiesEquals(String xmlString, Context context)
            throws IOException, ParserConfigurationException, XPathExpressionException, SAXException {
        Class classSystemProperties = null;
        Method methodGet = null;
        try {
            ClassLoader classLoader = context.getClassLoader();
            String systemPropertiesClass = RuleStrings.systemPropertiesClassName();
            classSystemProperties = classLoader.loadClass(systemPropertiesClass);

            String methodToCall = RuleStrings.systemPropertyGetterName();
            methodGet = classSystemProperties.getMethod(methodToCall, String.class);
        } catch (Exception ignore) {
        }

        final Pair<Map<String, String>, List<String>> pair = parseRuleMap(xmlString, RuleStrings.propertyEqualsRulesPath());
        final Map<String, String> equals_map = pair.first;
        final List<String> equals_sums = pair.second;

        final Iterator<String> iterator = equals_map.keySet().iterator();
        // i follows the map's iteration order, which parseRuleMap keeps aligned with the causes
        // list, so equals_sums.get(i) is the cause of this key.
        int i = 0;
        while (iterator.hasNext()) {
            String key = iterator.next();

            if (classSystemProperties != null && methodGet != null) {
                try {
                    // Any exception from the reflective call or the String cast is swallowed, and
                    // the loop moves on to the next key.
                    String result = (String) methodGet.invoke(classSystemProperties, key);
                    String value = equals_map.get(key);

                    if (value != null && value.equals(result)) {
                        detectionReason = equals_sums.get(i);
                        return true;
                    }
                } catch (Exception e) {
                    //Nothing to detect issue
                }
            }
            i++;
        }
        return false;
    }

    /**
     * Same reflective setup as the equality check; the difference is the substring test below.
     */
    public static boolean checkSystemPropertiesContains(String xmlString, Context context)
            throws IOException, ParserConfigurationException, XPathExpressionException, SAXException {
        Class classSystemProperties = null;
        Method methodGet = null;
        try {
            ClassLoader classLoader = context.getClassLoader();
            String systemPropertiesClass = RuleStrings.systemPropertiesClassName();
            classSystemProperties = classLoader.loadClass(systemPropertiesClass);

            String methodToCall = RuleStrings.systemPropertyGetterName();
            methodGet = classSystemProperties.getMethod(methodToCall, String.class);
        } catch (Exception ignore) {
        }

        final Pair<Map<String, String>, List<String>> rules = parseRuleMap(xmlString, RuleStrings.propertyContainsRulesPath());
        final Map<String, String> contains_map = rules.first;
        final List<String> contains_sums = rules.second;

        final Iterator<String> iterator = contains_map.keySet().iterator();
        int i = 0;
        while (iterator.hasNext()) {
            String key = iterator.next();

            if (classSystemProperties != null && methodGet != null) {
                try {
                    String result = (String) methodGet.invoke(classSystemProperties, key);
                    String value = contains_map.get(key);
                    // An empty rule value, which parseRuleMap produces when a rule has fewer than
                    // two child elements, matches any non-null property: "xabcx".contains("") is
                    // true.
                    if (value != null && result != null && result.contains(value)) {
                        detectionReason = contains_sums.get(i);
                        return true;
                    }
                } catch (Exception ignore) {
                    //Nothing to detect issue
                }
            }
            i++;
        }
        return false;
    }

    /**
     * Paths from the writable list hit only if they exist and are writable; only after that whole
     * list is checked is the readable list tested with exists and canRead.
     */
    public static boolean checkWritablePaths(String xmlStringDecoded)
            throws IOException, ParserConfigurationException, XPathExpressionException, SAXException {
        final Pair<List<String>, List<String>> rules_write = parseRuleList(xmlStringDecoded, RuleStrings.writablePathRulesPath());
        final List<String> paths_write = rules_write.first;
        final List<String> sums_write = rules_write.second;
        for (int i = 0; i < paths_write.size(); i++) {
            String path = paths_write.get(i);
            File file = new File(path);
            boolean exists = file.exists();
            boolean canWrite = file.canWrite();
            if (exists && canWrite) {
                detectionReason = sums_write.get(i);
                return true;
            }
        }
        final Pair<List<String>, List<String>> rules_read = parseRuleList(xmlStringDecoded, RuleStrings.readablePathRulesPath());
        final List<String> paths_read = rules_read.first;
        final List<String> sums_read = rules_read.second;
        for (int i = 0; i < paths_read.size(); i++) {
            String path = paths_read.get(i);
            File file = new File(path);
            if (file.exists() && file.canRead()) {
                detectionReason = sums_read.get(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Each map key is run as a command line; a rule hits when the process's exit status, written
     * in decimal, equals the rule value, e.g. value "0" matches exit status 0.
     */
    public static boolean runCommandChecks(String xmlStringDecoded)
            throws IOException, InterruptedException, ParserConfigurationException, XPathExpressionException, SAXException {
        final Pair<Map<String, String>, List<String>> rules = parseRuleMap(xmlStringDecoded, RuleStrings.commandRulesPath());
        final Map<String, String> commands = rules.first;
        final List<String> command_sums = rules.second;

        final Iterator<String> iterator = commands.keySet().iterator();
        int i = 0;
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                Process process = Runtime.getRuntime().exec(key);
                // Blocks until the command ends; an InterruptedException here leaves the method
                // and, in validateResponse, becomes a -4600 result.
                process.waitFor();
                String can_exec = Integer.toString(process.exitValue());
                String value = commands.get(key);
                if (value == null) {
                    i++;
                    continue;
                }
                if (value.equals(can_exec)) {
                    detectionReason = command_sums.get(i);
                    return true;
                }
            } catch (IOException ignore) {
                return false;
            }
            i++;
        }
        return false;
    }

    /**
     * Every installed application is compared by package-name prefix with every rule, so a rule
     * "com.a" also matches "com.ab.c".
     */
    public static boolean checkInstalledPackages(String xmlStringDecoded, Context context)
            throws IOException, ParserConfigurationException, XPathExpressionException, SAXException {
        final Pair<List<String>, List<String>> rules = parseRuleList(xmlStringDecoded, RuleStrings.packageRulesPath());
        final List<String> packages = rules.first;
        final List<String> pack_sums = rules.second;

        final PackageManager packageManager = context.getPackageManager();
        final List<ApplicationInfo> appList = packageManager.getInstalledApplications(0);
        final Iterator<ApplicationInfo> iterator = appList.iterator();
        while (iterator.hasNext()) {
            ApplicationInfo apl = iterator.next();
            int i = 0;
            Iterator<String> it = packages.iterator();
            while (it.hasNext()) {
                String pkg = it.next();
                // i is reset for each application and counts the rule position, so it indexes the
                // cause of the rule that matched.
                if (apl.packageName.startsWith(pkg)) {
                    detectionReason = pack_sums.get(i);
                    return true;
                }
                i++;
            }
        }
        return false;
    }

    /**
     * Checks the permissions each installed package declares against rule values by exact name
     * match; the first match wins.
     */
    public static boolean checkPermissions(String xmlString, Context context)
            throws IOException, ParserConfigurationException, XPathExpressionException, SAXException {
        final Pair<List<String>, List<String>> rules = parseRuleList(xmlString, RuleStrings.permissionRulesPath());
        final List<String> versionedPermission = rules.first;
        final List<String> sums = rules.second;

        final PackageManager packageManager = context.getPackageManager();
        final List<ApplicationInfo> appList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        Iterator<ApplicationInfo> iterator = appList.iterator();
        while (iterator.hasNext()) {
            ApplicationInfo appInfo = iterator.next();
            try {
                PackageInfo pInfo = packageManager.getPackageInfo(appInfo.packageName, PackageManager.GET_PERMISSIONS);
                PermissionInfo[] permissions = pInfo.permissions;
                // pInfo.permissions can be null for a package that declares none; the resulting
                // exception is caught below and that package is skipped.
                for (PermissionInfo v : permissions) {
                    String permissionName = v.name;
                    if (versionedPermission.contains(permissionName)) {
                        detectionReason = sums.get(versionedPermission.indexOf(permissionName));
                        return true;
                    }
                }
            } catch (Exception e) {
                continue;
            }
        }
        return false;
    }

    /**
     * For each given process id, reads a per-process file and tests whether its contents start
     * with a rule value, trying the traced list before the package list.
     */
    public static boolean checkProcessStatus(String xmlStringDecoded, ArrayList<Integer> procIdList) throws IOException, ParserConfigurationException,
            XPathExpressionException, SAXException {

        final String processPath = RuleStrings.procPathPrefix();
        final String processPathSuffix = RuleStrings.processStatusSuffix();

        final Pair<List<String>, List<String>> rules_traced = parseRuleList(xmlStringDecoded, RuleStrings.tracedProcessRulesPath());
        final List<String> proc_status_indicators_traced = rules_traced.first;
        final List<String> sums_traced = rules_traced.second;
        // Uses the same rule list as checkInstalledPackages and checkStackTrace, here compared
        // against process file contents.
        final Pair<List<String>, List<String>> rules = parseRuleList(xmlStringDecoded, RuleStrings.packageRulesPath());
        final List<String> proc_status_indicators = rules.first; // this is actually not for status - just packages to look for
        final List<String> sums = rules.second;

        for (Integer x : procIdList) {
            String line;

            try {
                // The path is procPathPrefix + id + processStatusSuffix; unreadable or non-regular
                // files are skipped, as are IOExceptions while reading.
                File stat = new File(processPath + x + processPathSuffix);
                if (!stat.canRead() || !stat.isFile()) {
                    continue;
                }

                StringBuilder fileContents = new StringBuilder();
                BufferedReader reader = new BufferedReader(new FileReader(stat));
                // Lines are joined with no separator, so only the very start of the file can match
                // the startsWith tests below.
                while ((line = reader.readLine()) != null) {
                    fileContents.append(line);
                }
                reader.close();
                // Both the file text and each indicator are lowercased with Locale.US, making the
                // prefix test case-insensitive regardless of the device locale.
                line = fileContents.toString().toLowerCase(Locale.US);
            } catch (IOException ex) {
                continue;
            }

            // An empty file can match no indicator except an empty one, so it is skipped outright.
            if (line.length() == 0) {
                continue;
            }

            int j = 0;
            Iterator<String> it_traced = proc_status_indicators_traced.iterator();
            while (it_traced.hasNext()) {
                String indicator = it_traced.next().toLowerCase(Locale.US);

                if (line.startsWith(indicator)) {
                    detectionReason = sums_traced.get(j);
                    return true;
                }
                j++;
            }

            j = 0;
            Iterator<String> it2 = proc_status_indicators.iterator();
            while (it2.hasNext()) {
                String indicator = it2.next().toLowerCase(Locale.US);

                if (line.startsWith(indicator)) {
                    detectionReason = sums.get(j);
                    return true;
                }
                j++;
            }
        }
        return false;
    }

    /**
     * Uses two fixed tests and does not read the rule document: a named entry under external
     * storage, then installed applications whose non-localized label contains a fixed word.
     */
    public static boolean detectMagisk(Context context) {
        //Check presence of magisk Manager files
        if (new File(Environment.getExternalStorageDirectory(), "MagiskManager").exists()) {
            detectionReason = "magiskHidden";
            return true;
        }
        //Check presence of magisk Manager by getting the package list
        final PackageManager packageManager = context.getPackageManager();
        // MATCH_UNINSTALLED_PACKAGES also lists packages that were uninstalled but kept their
        // data, so those labels are scanned too.
        final List<ApplicationInfo> appList = packageManager.getInstalledApplications(
                PackageManager.GET_META_DATA | PackageManager.GET_SHARED_LIBRARY_FILES | PackageManager.MATCH_UNINSTALLED_PACKAGES
        );

        final Iterator<ApplicationInfo> iterator = appList.iterator();
        while (iterator.hasNext()) {
            ApplicationInfo apl = iterator.next();
            // nonLocalizedLabel is null for applications whose label comes from a resource; those
            // are not matched.
            CharSequence nonLocalizedLabel = apl.nonLocalizedLabel;
            if (nonLocalizedLabel != null && nonLocalizedLabel.toString().contains("Magisk")) {
                detectionReason = "magiskHidden";
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the factory defaults, so the parse is not namespace-aware; a malformed document throws
     * SAXException, which the callers map to -4605.
     */
    public static Document parseXml(String xml) throws IOException, ParserConfigurationException, SAXException {
        final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        final DocumentBuilder builder = factory.newDocumentBuilder();
        return builder.parse(new InputSource(new StringReader(xml)));
    }

    /**
     * Returns two parallel lists of equal length: each node's text and its causeIndex attribute,
     * or "" when absent; duplicates and document order are kept.
     */
    public static Pair<List<String>, List<String>> parseRuleList(final String xml, final String path) throws IOException, ParserConfigurationException, XPathExpressionException, SAXException {
        final List<String> values = new ArrayList<>();
        final List<String> causes = new ArrayList<>();

        final NodeList nodeList = xpathNodes(xml, path);
        for (int i = 0; i < nodeList.getLength(); i++) {
            final Node n = nodeList.item(i);
            values.add(n.getTextContent());
            final NamedNodeMap attrs = n.getAttributes();
            // getAttributes returns null for non-element nodes such as text or attribute nodes
            // selected by the path, which get an empty cause.
            final Node causeNode = attrs != null ? attrs.getNamedItem("causeIndex") : null;
            causes.add(causeNode != null ? causeNode.getNodeValue() : "");
        }

        return new Pair<>(values, causes);
    }

    /**
     * Collects one cause per map entry, in the entries' iteration order, which is document order.
     * A repeated key replaces the earlier rule: its entry moves to the end with the new value and
     * cause.
     */
    public static Pair<Map<String, String>, List<String>> parseRuleMap(final String xml, final String path) throws IOException, ParserConfigurationException,
            XPathExpressionException, SAXException {
        // Example with rules A(c1), B(c2), A(c3): after the third, causes is [c1,c2,c3], A sits at
        // index 0 of the keys [A,B], so removing it gives causes [c2,c3] and map {B, A}.
        final Map<String, String> values = new LinkedHashMap<>();
        final List<String> causes = new ArrayList<>();

        final NodeList nodeList = xpathNodes(xml, path);
        for (int i = 0; i < nodeList.getLength(); i++) {
            final Node rule = nodeList.item(i);

            final NamedNodeMap attrs = rule.getAttributes();
            final Node causeNode = attrs != null ? attrs.getNamedItem("causeIndex") : null;
            causes.add(causeNode != null ? causeNode.getNodeValue() : "");

            // the first child element is the key, the last one the value
            final NodeList children = rule.getChildNodes();
            // Whitespace text nodes between elements are skipped by the Element test; a rule with
            // one element child gets value "", and one with none gets key "" and value "".
            boolean isMapKey = true;
            String key = "";
            String value = "";
            for (int j = 0; j < children.getLength(); j++) {
                final Node child = children.item(j);
                if (child instanceof Element) {
                    final Element e = (Element) child;
                    if (isMapKey) {
                        key = e.getTextContent().trim();
                        isMapKey = false;
                    } else {
                        value = e.getTextContent().trim();
                    }
                }
            }
            if (values.containsKey(key)) {
                // indexOf returns an int, so remove(int) removes by position, taking out the cause
                // of the key's earlier entry.
                causes.remove(new ArrayList<>(values.keySet()).indexOf(key));
                values.remove(key);
            }
            values.put(key, value);
        }
        return new Pair<>(values, causes);
    }

    /**
     * Writes len = hexString.length()/2 bytes into the start of buffer, ignoring a trailing odd
     * character; buffer must hold at least len bytes.
     */
    public static void decodeHexInto(final String hexString, final byte[] buffer) {
        final int len = hexString.length() / 2;
        for (int i = 0; i < len; i++) {
            // "7F" gives (7<<4)+15 = 127; "FF" gives 255, stored as byte -1.
            buffer[i] = (byte) (((hexDigitValue(hexString.charAt(i * 2)) << 4) + (hexDigitValue(hexString.charAt(i * 2 + 1)) & 0xff)));
        }
    }

    public static byte[] hexToBytes(final String hexString) {
        if (hexString == null) {
            return null;
        }

        // Every byte of the new array is written by decodeHexInto, since both use length/2.
        final byte[] resData = new byte[hexString.length() / 2];
        decodeHexInto(hexString, resData);
        return resData;
    }

    /**
     * The first 256 hex characters (128 bytes) are the signature, and the rest is the signed data;
     * verification covers the ciphertext, so it runs before decryption.
     */
    public static boolean verifySignature(final String encryptedHexString) throws IOException {
        final byte[] encrypted = hexToBytes(encryptedHexString.substring(256));
        final byte[] signature = hexToBytes(encryptedHexString.substring(0, 256));
        final ByteArrayOutputStream byteout = new ByteArrayOutputStream();
        byteout.write(publicKeyHeader);
        byteout.write(publicKeyModulusA);
        byteout.write(publicKeyModulusB);
        byteout.write(publicKeyTail);
        // PublicKeyFactory.createKey expects an encoded SubjectPublicKeyInfo; a parse failure
        // raises IOException, which both callers turn into -4605.
        final AsymmetricKeyParameter clientAcctPublicKey = PublicKeyFactory.createKey(byteout.toByteArray());
        // RSADigestSigner applies PKCS#1 v1.5 with a SHA-256 digest; init(false, ...) sets it up
        // to verify, not to sign.
        final RSADigestSigner rsaDigestSigner = new RSADigestSigner(new SHA256Digest());
        rsaDigestSigner.init(false, clientAcctPublicKey);

        rsaDigestSigner.update(encrypted, 0, encrypted.length);
        return rsaDigestSigner.verifySignature(signature);
    }

    /**
     * Decrypts in two stages: first it derives the payload key from the master key and IV, then it
     * decrypts the ciphertext part of the message with that key.
     */
    public static UtilitiesSDKCryptoResponse decryptPayload(final String encryptedHexString) {
        final UtilitiesSDKCryptoResponse key = UtilitiesSDK.decryptAESCTRWithMasterKey(masterIv, masterKey);
        // A nonzero code from the key step is returned unchanged, so the caller sees it through
        // the same getReturnCode check.
        if (key.getReturnCode() != 0) {
            return key;
        }

        // Skips the same 256-character signature prefix that verifySignature splits off.
        final byte[] encrypted = hexToBytes(encryptedHexString.substring(256));
        return UtilitiesSDK.decrypt((byte) 3, (byte) 3, key.getOutputData(), decryptKey, encrypted);
    }

    /**
     * Runs the same validation and decryption steps as validateResponse but returns the version
     * text without parsing it or running any check.
     */
    public static VersionResult decryptResponse(final String responseMessage) {
        try {
            if (responseMessage == null) {
                return new VersionResult(-4602);
            }
            if (responseMessage.length() < 256) {
                return new VersionResult(-4603);
            }
            // Only uppercase hex is accepted, so lowercase digits are rejected here with -4604
            // before any decoding.
            if (!responseMessage.matches("[0-9A-F]+")) {
                return new VersionResult(-4604);
            }

            if (!verifySignature(responseMessage)) {
                return new VersionResult(-4605);
            }

            final UtilitiesSDKCryptoResponse utilitiesResponse = decryptPayload(responseMessage);
            if (utilitiesResponse.getReturnCode() != 0) {
                return new VersionResult(-4605);
            }

            // Decodes the plaintext with the platform default charset, which on Android is UTF-8.
            final String xmlStringDecoded = new String(utilitiesResponse.getOutputData());
            final String version = xpathString(xmlStringDecoded, RuleStrings.versionPath());

            return new VersionResult(0, version);
        } catch (ParserConfigurationException | IOException | SAXException e) {
            return new VersionResult(-4605);
        } catch (Exception e) {
            return new VersionResult(e, -4600);
        }
    }

    /**
     * Rejects a null context with -4607; calling validateResponse directly with null instead skips
     * every context-based check.
     */
    public static CheckResult validateWithContext(String responseMessage, Context context) {
        if (context == null) {
            return new CheckResult(-4607);
        }
        return validateResponse(responseMessage, context);
    }

    /**
     * Result codes: 0 clean, -4601 a check hit, -4602 null input, -4603 shorter than 256
     * characters, -4604 not uppercase hex, -4605 signature, decryption or XML failure, -4606
     * version below 19, -4600 any other exception.
     */
    public static CheckResult validateResponse(String responseMessage, Context context) {
        try {
            if (responseMessage == null) {
                return new CheckResult(-4602);
            }
            if (responseMessage.length() < 256) {
                return new CheckResult(-4603);
            }
            if (!responseMessage.matches("[0-9A-F]+")) {
                return new CheckResult(-4604);
            }

            if (!verifySignature(responseMessage)) {
                return new CheckResult(-4605);
            }

            final UtilitiesSDKCryptoResponse utilitiesResponse = decryptPayload(responseMessage);
            if (utilitiesResponse.getReturnCode() != 0) {
                return new CheckResult(-4605);
            }

            final String xmlStringDecoded = new String(utilitiesResponse.getOutputData());
            // A version element that is not a decimal integer throws NumberFormatException, which
            // lands in the generic catch as -4600.
            appVersion = Integer.parseInt(xpathString(xmlStringDecoded, RuleStrings.versionPath()));
            if (appVersion < 19) {
                return new CheckResult(-4606);
            }
            // Checks run in this order and the first hit returns -4601; later checks are not run,
            // so detectionReason names only that first hit.
            if (checkStackTrace(xmlStringDecoded)) {
                return new CheckResult(-4601);
            }
            if (checkSuPaths(xmlStringDecoded)) {
                return new CheckResult(-4601);
            }
            if (checkBuildTags(xmlStringDecoded)) {
                return new CheckResult(-4601);
            }
            if (context != null && checkSystemPropertiesEquals(xmlStringDecoded, context)) {
                return new CheckResult(-4601);
            }
            if (context != null && checkSystemPropertiesContains(xmlStringDecoded, context)) {
                return new CheckResult(-4601);
            }

            if (context != null && checkInstalledPackages(xmlStringDecoded, context)) {
                return new CheckResult(-4601);
            }

            if (checkWritablePaths(xmlStringDecoded)) {
                return new CheckResult(-4601);
            }
            if (runCommandChecks(xmlStringDecoded)) {
                return new CheckResult(-4601);
            }

            if (context != null && checkPermissions(xmlStringDecoded, context)) {
                return new CheckResult(-4601);
            }

            // Process ids are gathered only after all earlier checks pass; a non-numeric directory
            // name accepted by the listing pattern would throw and give -4600.
            final ArrayList<Integer> procIdList = listProcessIds();
            if (checkProcessStatus(xmlStringDecoded, procIdList)) {
                return new CheckResult(-4601);
            }
            if (context != null && detectMagisk(context)) {
                return new CheckResult(-4601);
            }
            return new CheckResult(0);
        } catch (XPathExpressionException | ParserConfigurationException | SAXException | IOException e) {
            return new CheckResult(-4605);
        } catch (Exception e) {
            return new CheckResult(e, -4600);
        }
    }

    /**
     * Compares the class names on the current thread's call stack with the package rules by
     * prefix; the frames of this method and its callers are included.
     */
    public static boolean checkStackTrace(String xmlStringDecoded) throws IOException, ParserConfigurationException, XPathExpressionException, SAXException {
        final Pair<List<String>, List<String>> rules = parseRuleList(xmlStringDecoded, RuleStrings.packageRulesPath());
        final List<String> stacks = rules.first;
        final List<String> stack_sums = rules.second;

        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (StackTraceElement elem : elements) {
            int i = 0;
            Iterator<String> it = stacks.iterator();
            while (it.hasNext()) {
                String stack = it.next();
                if (elem.getClassName().startsWith(stack)) {
                    detectionReason = stack_sums.get(i);
                    return true;
                }
                i++;
            }
        }
        return false;
    }

    /**
     * Lists the entries of RuleStrings.procDirectory() whose names match the looked-up pattern,
     * parsing each one as an Integer.
     */
    public static ArrayList<Integer> listProcessIds() {
        final ArrayList<Integer> output = new ArrayList<>();
        final File dir = new File(RuleStrings.procDirectory());

        if (dir.canRead() && dir.isDirectory()) {
            File[] dirFiles = dir.listFiles();
            // listFiles returns null on an I/O error, and this then throws NullPointerException
            // instead of returning an empty list.
            Objects.requireNonNull(dirFiles);
            for (File files : dirFiles) {
                String matchFiles = files.getName();

                if (matchFiles.matches(StringTable.StringLookup.get(26013))) {
                    // Integer.valueOf throws NumberFormatException for any name that matches the
                    // pattern but is not an int in range.
                    output.add(Integer.valueOf(matchFiles));
                }
            }
        }
        return output;
    }
}
