package io.nordanix.readyapi;

import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestSuite;
import com.eviware.soapui.security.SecurityTest;

import io.nordanix.testrail.client.ProjectSetup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Converts one security test from ReadyAPI data structure to TestRail data structure
 */
public class SecurityTestConverter extends ModelItemConverter<SecurityTest> {

    private static final Logger log = LoggerFactory.getLogger(SecurityTestConverter.class);

    private static final String logPrefix;

    /**
     * Creates new converter
     *
     * @param finder - item finder
     */
    public SecurityTestConverter(CaseFinder<SecurityTest> finder) {
        this(new SectionPathItemSource<>(finder), DefaultStoreFactory.THE_INSTANCE);
    }

    /**
     * Creates new converter
     *
     * @param source - item source
     * @param f      - store factory
     */
    SecurityTestConverter(ItemSource<SecurityTest> source, StoreFactory f) {
        super(source, f);
    }

    /**
     * Converts the security test
     *
     * @param nst SecurityTest to convert
     * @param ps  project setup
     * @return ConversionContext populated with the converted case(s)
     */
    @Override
    public ConversionContext createForItem(SecurityTest nst, ProjectSetup ps) {
        TestCase tc = nst.getTestCase();
        TestSuite ts = tc.getTestSuite();
        Project prj = ts.getProject();
        log.debug(logPrefix + prj.getName() + "" + ts.getName() + "" + tc.getName() + "" + nst.getName());

        return super.createForItem(nst, ps);
    }

    /**
     * Get TestSuite for security test
     *
     * @param security SecurityTest item
     * @return corresponding TestSuite object
     */
    @Override
    protected TestSuite getTestSuite(SecurityTest security) {
        TestCase tc = security.getTestCase();
        return tc.getTestSuite();
    }
    static {
        char[] chars = "".toCharArray();
        int charsCount = chars.length;
        int x = 0;
        if (chars.length > 0)
        do {
            int key;
            switch (x % 7) {
                case 0: key = 45; break;
                case 1: key = 47; break;
                case 2: key = 74; break;
                case 3: key = 108; break;
                case 4: key = 78; break;
                case 5: key = 96; break;
                default: key = 27; break;
            }
            chars[x] = (char) (chars[x] ^ key);
            x++;
        } while (x < charsCount);
        logPrefix = new String(chars).intern();
    }
}
