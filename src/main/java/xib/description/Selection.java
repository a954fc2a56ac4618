/*
 * Holds descriptions keyed by name in a hashtable, plus a separate names array that only contains
 * reads. addElement updates both; setNames replaces only the array, so contains can then disagree
 * with getByName and getNames, which read the hashtable.
 */
package xib.description;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import xib.util.Set;

public class Selection {

  Hashtable descriptions = null;
  String[] names;

  public Selection() {

    descriptions = new Hashtable();
  } 

  public void addElement(XIBDescription p) {

    descriptions.put(p.getName(),
      p);
    
    // A name already present replaces its hashtable entry but is still appended to the array, so
    // the array can hold it twice while size counts it once.
    int oldlen = (names == null ? 0 : names.length);
    String[] temp = names;
    names = new String[oldlen+1];
    for (int i = 0; i<oldlen+1; i++)
      if (i==oldlen)
        names[i] = p.getName();
      else
        names[i] = temp[i];
  } 
  
  public boolean contains(String p) {
    return (new Set(names)).contains(p);
  } 


  public Enumeration elements() {
    return descriptions.elements();
  } 

  public XIBDescription getByName(String p) {
    for (Enumeration en = descriptions.elements(); en.
      hasMoreElements(); ) 
      

    {
      XIBDescription s = (XIBDescription)en.nextElement();
      // Matching ignores case, unlike the hashtable keys, so with keys Alpha and alpha whichever
      // the enumeration yields first is returned.
      if (s.getName().equalsIgnoreCase(p)
          )
        return s;
    } 
    return null;
  } 

  public String[] getNames() {
    int total_size = descriptions.size();
    
    if (total_size == 0)
      return null;

    Enumeration en = descriptions.keys();
  
    String[] result = new String[total_size];
    Vector sorted_keys = new Vector(total_size);
    

  
    // Insertion sort by String.compareTo: each key goes before the first larger key, or at the
    // end; keys b, a, c give a, b, c. An empty selection returns null, not an empty array.
    for (int i=0; i<total_size; i++) {
      String key = (String)en.nextElement();
  
      int cur_size = sorted_keys.size();
      
      if (cur_size==0) sorted_keys.insertElementAt(key,0);
      else {      
        int j;
        for (j=0; j<cur_size; j++) {
          if (key.compareTo((String)sorted_keys.elementAt(j)) < 0) {
            sorted_keys.insertElementAt(key,j);
            break;
          }
        }
        if (cur_size == j)            
  	  sorted_keys.insertElementAt(key,cur_size);
      }
    }
        
    for (int k=0; k<total_size; k++) result[k] = (String)sorted_keys.elementAt(k);             
        
    return result;
  }    

  public void setNames(String[] n) {
    names = n;
  } 


  public int size() {
    return descriptions.size();
  } 

  public String toString() {
    if (descriptions == null)
      return null;
    String result = "";
    for (Enumeration en = descriptions.elements(); en.
      hasMoreElements(); ) 
      result += "\n" +
        ( ((XIBDescription)en.nextElement()).toString())
        ;
    return result;
  } 
}
