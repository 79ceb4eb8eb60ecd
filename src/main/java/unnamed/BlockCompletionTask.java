/*
 * Task whose a() passes blockId to owner.e.remove and, when that call returns false, calls eo.a
 * with 6, owner.d and a message naming the id.
 */
package unnamed;

import com.flurry.sdk.de_2;
import com.flurry.sdk.eo;
import com.flurry.sdk.ff;

   /**
    * 标记指定Block完成
    */
   public class BlockCompletionTask extends ff {
      
      final String blockId;

      public BlockCompletionTask(de_2 owner, String blockId) {
          super();
         this.owner = owner;
         this.blockId = blockId;
      }

      final  de_2 owner;

      @Override
      public void a() {
         if(!owner.e.remove(blockId)) {
            eo.a(6, owner.d, "Internal error. Block with id = " + blockId + " was not in progress state");
         }
      }
   }
