/*
 * Stand-in for the application's per-thread member cache, not the application's code: reads
 * through MemberReader.
 */
package kd.fi.bcm.common.cache;

public class BcmThreadCache {

    public static IDNumberTreeNode findMemberByNum(String modelNumber, String dimNumber, String memberNumber) {
        return MemberReader.findMemberByNumber(modelNumber, dimNumber, memberNumber);
    }
}
