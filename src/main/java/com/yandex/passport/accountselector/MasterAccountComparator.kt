/*
 * Orders MasterAccount values for sorting, first by whether each has Plus and then by account type
 * within the same Plus group.
 */
package com.yandex.passport.accountselector

import com.yandex.passport.internal.MasterAccount
import java.util.Comparator

// Accounts with Plus come first; with equal Plus, type 1 sorts before others and type 10 after them.
class MasterAccountComparator : Comparator<MasterAccount> {

    override fun compare(accountLeft: MasterAccount, accountRight: MasterAccount): Int {
      // Example: if neither has Plus, left is type 1 and right is type 10, the result is -1, so
      // left sorts first. Two accounts of other types give 0.
      if(accountLeft.hasPlus() == accountRight.hasPlus())  {
          val leftPhonish = accountLeft.accountType == 10
          val rightPhonish = accountRight.accountType == 10
          val leftLite = accountLeft.accountType == 1
          val rightLite = accountRight.accountType == 1
          if (leftPhonish && rightPhonish) {
              return 0
          }
          if (leftLite && rightLite) {
              return 0
          }
          if (leftLite) {
              return -1
          }
          if (rightLite) {
              return 1
          }
          if (leftPhonish) {
              return 1
          }
          return if (rightPhonish) {
              -1
          } else 0
      }

        // Reached only when Plus differs: the account with Plus gets the negative side, so it
        // sorts first.
        return if(!accountLeft.hasPlus()){1} else{-1}
    }
}
