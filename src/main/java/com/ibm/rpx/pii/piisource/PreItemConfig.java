/*
 * Loads per-string override rules from an XML file and answers, for one translation, whether to
 * keep the source text, substitute configured output, or return null to leave the string to the
 * caller. setConfigFile must run before read, because it creates the empty list that read appends
 * to. Calling setConfigFile again discards earlier rules. All state is static, so one rule set is
 * shared by the whole process. get scans the rules in file order, and the first matching rule
 * decides.
 */
package com.ibm.rpx.pii.piisource;

import com.ibm.rpx.IPIISource;
import com.ibm.rpx.Message;
import com.ibm.rpx.PIITransInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class PreItemConfig {
    private static File configFile;
    /**
     * Null until setConfigFile runs; get treats null and empty alike and returns null.
     */
    private static ArrayList<ItemBean> itemList;
    public final static int SKIP = 1;
    public final static int REPLACE = 2;

    /**
     * Returns the display source string for a SKIP rule, the rule's output for a REPLACE rule, and
     * null when no rule matches or the matching rule has neither behavior.
     */
    public static String get(PIITransInfo trans) {
        if (itemList == null || itemList.size() == 0) {
            return null;
        }
        // Rules name files by suffix through endsWith, so a rule with msg.properties matches
        // /a/b/msg.properties.
        String file = trans.getFileInfo().sourceFile.getAbsolutePath();
        String displaySourceString = trans.getDisplaySourceString(); 
        IPIISource pIIsrc = trans.getPIISource();
        String key;
        int line;
        int i;
        if (pIIsrc instanceof PropertiesPIISource) {
            key = ((PropertiesPIISource) pIIsrc).getKey();
            for (i = 0; i < itemList.size(); i++) {
                ItemBean bean = itemList.get(i);
                // Keys compare case-insensitively. The first match returns, so a later duplicate
                // rule for the same file and key is never reached.
                if (file.endsWith(bean.getPIIfile()) && key.equalsIgnoreCase(bean.getPIIkey())) {
                    if (bean.getBehavior() == SKIP) {
                        return displaySourceString;                         
                    } else if (bean.getBehavior() == REPLACE) {
                        return bean.getPIIOutput(); 
                    } else {
                        // A matched rule without a behavior ends the search with null, even if a
                        // later rule would also match.
                        return null;
                    }
                }
            }
        } else if (pIIsrc instanceof XmlPIISource) {
            line = ((XmlPIISource) pIIsrc).getLineNumber();
            for (i = 0; i < itemList.size(); i++) {
                ItemBean bean = itemList.get(i);
                boolean matched = false;
                if (file.endsWith(bean.getPIIfile()) && line == bean.getPIILine()) {
                    // A missing or empty display string in the rule matches any string on that
                    // line. Otherwise the comparison is exact and case-sensitive, unlike the key
                    // comparison above.
                    if(bean.getPIIDisplaySourceString() == null || bean.getPIIDisplaySourceString().equalsIgnoreCase("")){ // ignore display source string
                        matched = true;
                    } else if(displaySourceString.equals(bean.getPIIDisplaySourceString())){
                            matched = true;
                        }
                    if(matched){
                        if (bean.getBehavior() == SKIP) {
                            return displaySourceString;                         
                        } else if (bean.getBehavior() == REPLACE) {
                            return bean.getPIIOutput(); 
                        } else {
                            return null;
                        }
                    }
                }
            }
        } 
        // Sources of other types, such as HTMLPIISource, never match any rule.
        return null;
    }

    public static void setConfigFile(File file) {
        configFile = file;
        // Starts an empty rule list, so rules from any earlier read are dropped.
        itemList = new ArrayList();
    }

    public static void read() {
        SAXBuilder parser= null ;
        Document d= null;
        try {
            parser = new SAXBuilder();           // jdom parser 
            // do not resolve external entities
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            d = parser.build(configFile);        // DOM representation
            // A wrong root element adds no rules and only shows a warning.
            if(!d.getRootElement().getName().equals("items")){
                Message.show(Message.warning, "Invalid PreItemConfig file"); 
                return;
            }
            
            // Each item element becomes one rule, even when it has no options.
            List items = d.getRootElement().getChildren("item"); 
            for(int i=0; i<items.size(); i++){
                List options = ((Element)items.get(i)).getChildren("option");
                ItemBean itemBean = new ItemBean();
                for(int j=0; j<options.size(); j++){
                    String k=((Element)options.get(j)).getAttributeValue("key");
                    String t = ((Element)options.get(j)).getText();
                    if(k.equalsIgnoreCase("file")){
                        itemBean.setPIIfile(t);
                    }
                    // Both option names fill the same key field.
                    if(k.equalsIgnoreCase("trans-unit-ID") || k.equalsIgnoreCase("key")){
                        itemBean.setPIIkey(t);
                    }
                    // If both replace and skip are true, the option that comes later in the item
                    // wins, since each one overwrites the behavior.
                    if(k.equalsIgnoreCase("replace")&&t.equalsIgnoreCase("true")){
                        itemBean.setBehavior(REPLACE);
                    }
                    if(k.equalsIgnoreCase("skip")&&t.equalsIgnoreCase("true")){
                        itemBean.setBehavior(SKIP);
                    }
                    if(k.equalsIgnoreCase("line")){
                        // A line value that is not a number throws, and the catch below stops
                        // reading. Rules added before that point stay in the list.
                        itemBean.setPIILine(Integer.parseInt(t));
                    }
                    // Config files must use this exact key text, with letter case ignored.
                    if(k.equalsIgnoreCase("displaySoucestring")){
                        itemBean.setPIIDisplaySourceString(t);
                    }    
                    if(k.equalsIgnoreCase("output")){
                        itemBean.setPIIOutput(t);
                    }    
                }  
                itemList.add(itemBean);   
            }

        }catch (Exception e) {
            // Any parse or read failure is only reported, and the list keeps whatever was added
            // before it.
            Message.show(Message.error, e.getMessage());  
        }
        return;
    }

}
