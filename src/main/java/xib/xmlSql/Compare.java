package xib.xmlSql;

import java.util.StringTokenizer;

public class Compare {
    
    String left;
    String right;
    String dright = "";
    String ops;
    
    public Compare(String src)
    {
        // Any of > < = ! splits. For "age >= 21", left is "age ", right is " 21" and ops is ">=".
        // The right side must not contain these characters.
        StringTokenizer st = new StringTokenizer(src, "><=!");
        left = st.nextToken();
        right = st.nextToken();
        ops = src.substring(left.length(), (src.length() - right.length()));
        left = left.trim();
        right = right.trim();
        // Remove quotes
        if (right.indexOf("'") > -1) {
            // dright keeps the text inside the first quotes and stays empty when right is
            // unquoted or the quotes are empty.
            StringTokenizer stq = new StringTokenizer(right, "'");
            if (stq.hasMoreTokens())
                dright = stq.nextToken();
        }
    }
    
    public String dright()
    {
        return dright;
    }
    public String left()
    {
        return left;
    }
    
    public String ops()
    {
        return ops;
    }
    
    public String right()
    {
        return right;
    }
}
